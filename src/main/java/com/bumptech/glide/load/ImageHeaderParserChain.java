/*
 * Asks an ordered list of image header parsers for an image's orientation or its image type,
 * reading from a file descriptor, an input stream or a byte buffer. Each public entry point wraps
 * its source in a small reader callback that runs one parser and then puts the source back at its
 * start, so the next parser sees the same bytes. getOrientationInternal and getTypeInternal walk
 * the list in order and stop at the first real answer: anything other than -1 for orientation,
 * anything other than UNKNOWN for type.
 */
package com.bumptech.glide.load;

import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;

public abstract class ImageHeaderParserChain {

    /**
     * A fresh stream is built over the descriptor for each parser. rewinder.rewindAndGet() is called in
     * finally, whether the parser returned or threw.
     */
    public static int getOrientation(List parsers, final ParcelFileDescriptorRewinder rewinder, final ArrayPool byteArrayPool) throws IOException {
        return getOrientationInternal(parsers, new OrientationReader() {
            @Override
            public int getOrientation(ImageHeaderParser parser) throws IOException {
                RecyclableBufferedInputStream is = null;
                try {
                    is = new RecyclableBufferedInputStream(new FileInputStream(rewinder.rewindAndGet().getFileDescriptor()), byteArrayPool);
                    return parser.getOrientation(is, byteArrayPool);
                } finally {
                    if (is != null) {
                        is.release();
                    }
                    rewinder.rewindAndGet();
                }
            }
        });
    }

    /**
     * A null stream gives -1 at once, the same value the chain returns when no parser recognises
     * the data.
     */
    public static int getOrientation(List parsers, InputStream wrapped, final ArrayPool byteArrayPool) throws IOException {
        final InputStream is;
        if (wrapped == null) {
            return -1;
        }else {
            // Unmarkable streams get a RecyclableBufferedInputStream, so reset() between parsers is
            // possible.
            if(!wrapped.markSupported()){
                is=new RecyclableBufferedInputStream(wrapped,byteArrayPool);
            }else{
                is  = wrapped;
            }
            // The read limit is 5 × 1024 × 1024 = 5,242,880 bytes. If a parser reads further than
            // that, the reset() in the reader may fail with an IOException, and that exception
            // ends the whole chain.
            is.mark(1024 * 1024 * 5);
        }
        return getOrientationInternal(parsers, new OrientationReader() {

            @Override
            public int getOrientation(ImageHeaderParser parser) throws IOException {
                try {
                    return parser.getOrientation(is, byteArrayPool);
                } finally {
                    // Reset runs in finally, so the next parser starts at the mark even when this
                    // one returns early. A thrown exception still propagates and stops the loop.
                    is.reset();
                }
            }
        });
    }

    /**
     * No wrapping is needed here, because the buffer's position is rewound after each parser
     * instead of using mark and reset.
     */
    public static int getOrientation(List parsers, final ByteBuffer buffer, final ArrayPool byteArrayPool) throws IOException {
        if (buffer == null) {
            return -1;
        }else {
            return getOrientationInternal(parsers, new OrientationReader() {
                @Override
                public int getOrientation(ImageHeaderParser parser) throws IOException {
                    try {
                        return parser.getOrientation(buffer, byteArrayPool);
                    } finally {
                       com.bumptech.glide.util.ByteBufferUtil.rewind(buffer);
                    }
                }
            });
        }



    }

    /**
     * For example, with three parsers where the first returns -1 and the second returns 6, the
     * third is never asked and 6 is returned. An empty list returns -1 without calling the reader.
     */
    private static int getOrientationInternal(List parsers, OrientationReader reader) throws IOException {
        int orientation;
        int size = parsers.size();
        for (int i = 0; i < size; i++) {
            orientation= reader.getOrientation((ImageHeaderParser) parsers.get(i));
            if (orientation != -1) {
                return orientation;
            }
        }
        return -1;
    }
    private interface OrientationReader {
        int getOrientation(ImageHeaderParser parser) throws IOException;
    }
    private interface TypeReader {
        ImageHeaderParser.ImageType getType(ImageHeaderParser parser) throws IOException;
    }

    /**
     * Works like the descriptor-based getOrientation: it opens a new buffered stream per parser
     * and releases and rewinds it in finally. The type is returned only after that cleanup.
     */
    public static ImageHeaderParser.ImageType getType(List parsers, final ParcelFileDescriptorRewinder rewinder,final ArrayPool arrayPool) throws IOException {
        return getTypeInternal(parsers, new TypeReader() {

            @Override
            public ImageHeaderParser.ImageType getType(ImageHeaderParser parser) throws IOException {
                RecyclableBufferedInputStream is  = null;
                ImageHeaderParser.ImageType type;
                try {
                    is = new RecyclableBufferedInputStream(new FileInputStream(rewinder.rewindAndGet().getFileDescriptor()),arrayPool);
                    type = parser.getType(is);
                }finally {
                    if(null!=is){
                        is.release();
                    }
                    rewinder.rewindAndGet();
                }
                return type;
            }
        });
    }

    /**
     * Uses the same mark and reset scheme as the stream-based getOrientation, and a null stream
     * gives UNKNOWN. A stream that already supports mark is marked and reset directly, so it is
     * left at the marked position when the method returns normally.
     */
    public static ImageHeaderParser.ImageType getType(List parsers, InputStream wrapped, final ArrayPool byteArrayPool) throws IOException {
        final InputStream is;
        if (wrapped == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }
        if (!wrapped.markSupported()) {
            is = new RecyclableBufferedInputStream(wrapped, byteArrayPool);
        } else {
            is = wrapped;
        }
        is.mark(1024 * 1024 * 5);
        return getTypeInternal(parsers, new TypeReader() {
            @Override
            public ImageHeaderParser.ImageType getType(ImageHeaderParser parser) throws IOException {
                try {
                    return parser.getType(is);
                } finally {
                    is.reset();
                }
            }
        });
    }

    /**
     * Unlike the other entry points, this one takes no ArrayPool, because the parser's buffer
     * overload of getType is called without one.
     */
    public static ImageHeaderParser.ImageType getType(List list, final ByteBuffer buffer) throws IOException {
        if (buffer == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        } else {
            return getTypeInternal(list, new TypeReader() {
                @Override
                public ImageHeaderParser.ImageType getType(ImageHeaderParser imageHeaderParser) throws IOException {
                    try {
                        return imageHeaderParser.getType(buffer);
                    } finally {
                        com.bumptech.glide.util.ByteBufferUtil.rewind(buffer);
                    }
                }
            });
        }
    }

    /**
     * Uses the same first-hit loop as getOrientationInternal, with UNKNOWN as the miss value. An
     * empty list gives UNKNOWN.
     */
    private static ImageHeaderParser.ImageType getTypeInternal(List list, TypeReader reader) throws IOException {
        int l = list.size();
        for (int i = 0; i < l; i++) {
            ImageHeaderParser.ImageType type = reader.getType((ImageHeaderParser) list.get(i));
            if (type != ImageHeaderParser.ImageType.UNKNOWN) {
                return type;
            }
        }
        return ImageHeaderParser.ImageType.UNKNOWN;
    }
}
