/*
 * Decodes animated WebP for Glide, and animated AVIF from API 31 on, through the platform
 * ImageDecoder, producing AnimatedImageDrawable resources. The two factories wrap one shared
 * instance in a ResourceDecoder, one for ByteBuffer input and one for InputStream input. Glide
 * first asks handles(), which reads the image header with the supplied parsers. It then calls
 * decode(), which passes the requested width and height to ImageDecoder through
 * DefaultOnHeaderDecodedListener. ImageDecoder and AnimatedImageDrawable exist only from API 28,
 * so these decoders can run only there.
 */
package app.drawable;

import android.graphics.Bitmap;
import android.graphics.ImageDecoder;
import android.graphics.drawable.AnimatedImageDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;

import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.load.ImageHeaderParserUtils;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.resource.DefaultOnHeaderDecodedListener;
import com.bumptech.glide.util.ByteBufferUtil;
import com.bumptech.glide.util.Util;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

public final class AnimatedImageDecoder {

    /**
     * Header parsers supplied by the factories. Both handles paths use them to decide the image
     * type.
     */
    private final List parsers;
    /**
     * Lent to the header parser only on the InputStream path; the ByteBuffer path does not use it.
     */
    private final ArrayPool arrayPool;

    public static ResourceDecoder create(List list, ArrayPool arrayPool) {
        return new ByteBufferDecoder(new AnimatedImageDecoder(list, arrayPool));
    }

    private boolean isAnimatedType(ImageHeaderParser.ImageType imageType) {
        // Only these two types count as animated. For a still WebP or any other type, handles()
        // returns false and the decoder declines the input. ANIMATED_AVIF is accepted only from
        // API 31.
        return imageType == ImageHeaderParser.ImageType.ANIMATED_WEBP || (Build.VERSION.SDK_INT >= 31 && imageType == ImageHeaderParser.ImageType.ANIMATED_AVIF);
    }

    public static ResourceDecoder createStreamDecoder(List parsers, ArrayPool arrayPool) {
        return new StreamDecoder(new AnimatedImageDecoder(parsers, arrayPool));
    }

    Resource decodeAnimated(ImageDecoder.Source source, int i, int i2, Options options) throws IOException {
        // DefaultOnHeaderDecodedListener applies the target width, the target height and the Glide
        // options once the header is read, before the pixels are decoded.
        Drawable decodeDrawable = ImageDecoder.decodeDrawable(source, new DefaultOnHeaderDecodedListener(i, i2, options));
        // A source that decodes to a non-animated drawable, such as a BitmapDrawable, fails the
        // request with this IOException instead of being returned.
        if (!(decodeDrawable instanceof AnimatedImageDrawable)) {
            throw new IOException("Received unexpected drawable type for animated image, failing: " + decodeDrawable);
        }
        return new AnimatedImageResource((AnimatedImageDrawable) decodeDrawable);
    }

    private AnimatedImageDecoder(List list, ArrayPool arrayPool) {
        this.parsers = list;
        this.arrayPool = arrayPool;
    }

    boolean isAnimatedStream(InputStream inputStream) throws IOException {
        return isAnimatedType(ImageHeaderParserUtils.getType(this.parsers, inputStream, this.arrayPool));
    }

    boolean isAnimatedBuffer(ByteBuffer byteBuffer) throws IOException {
        return isAnimatedType(ImageHeaderParserUtils.getType(this.parsers, byteBuffer));
    }

    private static final class ByteBufferDecoder implements ResourceDecoder {

        private final AnimatedImageDecoder decoder;

        ByteBufferDecoder(AnimatedImageDecoder decoder) {
            this.decoder = decoder;
        }

        @Override
        public boolean handles(Object obj, Options options) throws IOException {
            return handlesBuffer((ByteBuffer) obj, options);
        }

        @Override
        public Resource decode(Object obj, int i, int i2, Options options) throws IOException {
            return decodeBuffer((ByteBuffer) obj, i, i2, options);
        }

        public Resource decodeBuffer(ByteBuffer byteBuffer, int i, int i2, Options options) throws IOException {
            return this.decoder.decodeAnimated(ImageDecoder.createSource(byteBuffer), i, i2, options);
        }

        public boolean handlesBuffer(ByteBuffer byteBuffer, Options options) throws IOException {
            return this.decoder.isAnimatedBuffer(byteBuffer);
        }
    }

    private static final class AnimatedImageResource implements Resource {

        private final AnimatedImageDrawable drawable;

        AnimatedImageResource(AnimatedImageDrawable drawable) {
            this.drawable = drawable;
        }



        @Override
        public Class getResourceClass() {
            // Reported as Drawable, although get() returns the AnimatedImageDrawable itself.
            return Drawable.class;
        }

        @Override
        public AnimatedImageDrawable get() {
            return this.drawable;
        }

        @Override
        public int getSize() {
            // Size estimate for Glide's memory accounting: intrinsic width times height times 4
            // bytes per ARGB_8888 pixel, doubled. A 200 by 100 image gives 200 * 100 * 4 * 2 =
            // 160000 bytes.
            return this.drawable.getIntrinsicWidth() * this.drawable.getIntrinsicHeight() * Util.getBytesPerPixel(Bitmap.Config.ARGB_8888) * 2;
        }

        @Override
        public void recycle() {
            // Recycling only stops the animation and removes its registered animation callbacks;
            // nothing else is released here.
            this.drawable.stop();
            this.drawable.clearAnimationCallbacks();
        }
    }

    private static final class StreamDecoder implements ResourceDecoder {

        private final AnimatedImageDecoder decoder;

        StreamDecoder(AnimatedImageDecoder decoder) {
            this.decoder = decoder;
        }

        @Override
        public Resource decode(Object obj, int i, int i2, Options options) throws IOException {
            return decodeStream((InputStream) obj, i, i2, options);
        }

        @Override
        public boolean handles(Object obj, Options options) throws IOException {
            return handlesStream((InputStream) obj, options);
        }

        public Resource decodeStream(InputStream inputStream, int i, int i2, Options options) throws IOException {
            // The whole stream is read into one ByteBuffer first, because ImageDecoder takes no
            // InputStream source. The full encoded file is held in memory during the decode.
            return this.decoder.decodeAnimated(ImageDecoder.createSource(ByteBufferUtil.fromStream(inputStream)), i, i2, options);
        }

        public boolean handlesStream(InputStream inputStream, Options options) throws IOException {
            return this.decoder.isAnimatedStream(inputStream);
        }
    }
}
