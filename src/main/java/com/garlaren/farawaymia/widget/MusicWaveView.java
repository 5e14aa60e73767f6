/*
 * Draws a row of filled vertical bars that rise from the bottom of the content area and animate as
 * a wave. The constructor reads the color, bar count, bar width and frame delay from the layout
 * attributes. onLayout sets the baseline, gives each bar a random starting height and spreads the
 * bars evenly across the width. start launches a WaveAnimator thread that recomputes the heights
 * every frameDelay ms and posts message 1 to RedrawHandler, which calls invalidate so onDraw
 * repaints. The bars list is shared between the UI thread and the animator, and both onLayout and
 * the animator lock the view while they touch it.
 */
package com.garlaren.farawaymia.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import app.core.DisplayUtil;

import res.StyleableIds;

public final class MusicWaveView extends View {
   /**
    * Holds Bar objects in drawing order, left to right; it stays empty until the first onLayout.
    */
   private List bars;
   private boolean running;
   private float barWidth;
   private float barSpacing;
   private int barCount;
   private Paint paint;
   /**
    * Y of the content bottom; each bar is drawn from here upward by its value.
    */
   private float baseY;
   /**
    * X cursor used only inside onDraw; it is reset at the start of every draw.
    */
   private float barX;
   private int color = -1;
   private int frameDelay;
   /**
    * The current animator; an older thread compares itself with this and stops once it is
    * replaced.
    */
   private Thread animThread;
   /**
    * The handler is built on the thread that constructs the view, so its invalidate calls run on
    * that thread's looper.
    */
   private final Handler handler = new RedrawHandler();
   public static final MusicWaveView.Companion Companion = new MusicWaveView.Companion();

   @SuppressLint({"Recycle"})
   public MusicWaveView(final Context context, final AttributeSet attrs) {
      super(context, attrs);
      TypedArray array = context.obtainStyledAttributes(attrs, StyleableIds.MusicWaveView);
      this.color = array.getColor(StyleableIds.color, -1);
      this.barCount = array.getInt(StyleableIds.barCount, 4);
      // barWidth is given in dp in the attributes, default 1, and is stored in pixels.
      this.barWidth = DisplayUtil.instance.dpToPx(this.getContext(), array.getFloat(StyleableIds.barWidth, 1.0F));
      this.frameDelay = array.getInt(StyleableIds.frameDelay, 20);
      array.recycle();
      this.initPaint();
   }

   private final void initPaint() {
      paint = new Paint();
      paint.setAntiAlias(true);
      paint.setColor(this.color);
      bars = new ArrayList();
   }

   /**
    * Calling start again while running does nothing, so only one animator is live at a time.
    */
   public final void start() {
      if (!running) {
         running = true;
         animThread = new Thread(new MusicWaveView.WaveAnimator());
         animThread.start();
      }

   }

   /**
    * stop does not join the thread; the animator notices running is false after its current sleep.
    */
   public final void stop() {
      running = false;
      handler.removeCallbacksAndMessages(null);
      this.invalidate();
   }

   @Override
   protected void onDraw(Canvas canvas) {
      super.onDraw(canvas);
      this.barX = (float)this.getPaddingLeft() + 0.0F;
      int size = bars.size();

      for(int i = 0; i < size; ++i) {
         float left = this.barX;
         // A bar of value 30 with baseY 100 spans y 70 to 100.
         float top = baseY - ((MusicWaveView.Bar)bars.get(i)).getValue();
         float right = this.barWidth + this.barX;
         float bottom = baseY;
         canvas.drawRect(left, top, right, bottom, paint);
         this.barX += this.barSpacing + this.barWidth;
      }

   }

   @Override
   protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
      super.onLayout(changed, left, top, right, bottom);
      this.baseY = (float)(this.getHeight() - this.getPaddingBottom());
      Random random = new Random();
      // The animator thread reads the bars, so they are rebuilt while it waits.
      synchronized (this) {
         if (bars != null) {
            bars.clear();
         }

         int count = this.barCount;

         // each bar starts at a random tenth of the content height
         for(int i = 0; i < count; ++i) {
            bars.add(new MusicWaveView.Bar((float)((random.nextInt(10) + 1) * 0.1 * (this.getHeight() - this.getPaddingBottom() - this.getPaddingTop()))));
         }
      }

      float contentWidth = (float)(this.getWidth() - this.getPaddingLeft() - this.getPaddingRight());
      float width = this.barWidth;
      int countForSpacing = this.barCount;
      // Example: 100 px of content width and 4 bars 4 px wide give (100 - 16) / 3 = 28 px of gap
      // between neighbours, so the last bar ends at the right padding.
      barSpacing = (contentWidth - width * countForSpacing) / (countForSpacing - 1);
   }

   public static final class Companion {
      private Companion() {
      }
   }

   /**
    * Mutable height in pixels of one bar; the animator writes it and onDraw reads it.
    */
   public final class Bar {
      private float value;

      public Bar(float value) {
         this.value = value;
      }

      public final float getValue() {
         return this.value;
      }

      public final void setValue(float value) {
         this.value = value;
      }
   }

   private final class RedrawHandler extends Handler {
      @Override
      public void handleMessage(Message msg) {
         // message 1 is posted by the animator thread after each frame
         if (msg.what == 1) {
            MusicWaveView.this.invalidate();
         }

      }
   }

   public final class WaveAnimator implements Runnable {
      @Override
      public void run() {
         // phase advances by 0.1 per posted frame, so the wave moves along the bars over time.
         float phase = 0.0F;

         while(phase < Integer.MAX_VALUE) {
            try {
               synchronized (MusicWaveView.this) {
                  int size = bars.size();

                  // bar heights follow |sin| of the bar index shifted by the running phase
                  for(int i = 0; i < size; ++i) {
                     // Example: with phase 0, bar 0 gets sin 0 = 0 and bar 1 gets about 0.84; with
                     // a 100 px content height that is 0 px and about 84 px.
                     float amplitude = (float)Math.abs(Math.sin(i + phase));
                     MusicWaveView.Bar bar = (MusicWaveView.Bar)bars.get(i);
                     // The height is scaled to the full content height, baseY minus the top
                     // padding, so a bar never rises above the padding.
                     bar.setValue((baseY - (float)MusicWaveView.this.getPaddingTop()) * amplitude);
                  }
               }

               Thread.sleep((long)frameDelay);
               // running is checked after the sleep, so stop ends the thread within one frameDelay
               // and clears its pending messages. A thread that a stop and a new start replaced
               // ends too.
               if (running && animThread == Thread.currentThread()) {
                  handler.sendEmptyMessage(1);
                  phase += 0.1F;
                  continue;
               }

               handler.removeCallbacksAndMessages(null);
            } catch (InterruptedException e) {
               e.printStackTrace();
               continue;
            }

            // Reached only when the running check failed, which ends run and the thread.
            break;
         }

      }
   }
}
