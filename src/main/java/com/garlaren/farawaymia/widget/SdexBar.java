/*
 * An alphabet index strip that draws A to Z and # in equal rows down its height and reports the
 * letter under the user's finger. onDraw measures the view, splits the height into one row per
 * letter and paints the chosen letter in the selected color. dispatchTouchEvent maps the touch y
 * to a row; on down or move it tells the listener about each new letter, shows the letter in
 * textDialog and makes linkedBar visible. On up it clears the choice, hides textDialog and sends a
 * delayed message to LocalMusicActivity's handler. The getters expose the sizes and choice
 * recorded by the last draw or touch.
 */
package com.garlaren.farawaymia.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.garlaren.farawaymia.ui.activity.LocalMusicActivity;

import res.ColorIds;

public final class SdexBar extends View {
   /**
    * Another strip made visible whenever this one is touched.
    */
   private SdexBar linkedBar;
   /**
    * Index into letters of the highlighted row; -1 means none.
    */
   private int choose = -1;
   private final String[] letters = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q",
           "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};
   private TextView textDialog;
   private final Paint paint = new Paint();
   private SdexBar.OnTouchingLetterChangedListener listener;
   private int heightDex;
   private int singleHeight;
   private int widthDex;

   public SdexBar(Context context, AttributeSet attrs) {
      this(context, attrs, 0);
   }

   public SdexBar(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
   }

   @Override
   public boolean dispatchTouchEvent(MotionEvent event) {
      int action = event.getAction();
      // index of the letter under the touch point
      int index = (int)(event.getY() / (float)this.getHeight() * (float)this.letters.length);
      switch(action) {
      // On ACTION_UP the activity handler gets message 1 after 1000 ms, the selection clears
      // and textDialog becomes invisible.
      case MotionEvent.ACTION_UP:
         Handler handler = LocalMusicActivity.Companion.getHandler();
         if (handler != null) {
            handler.sendEmptyMessageDelayed(1, 1000L);
         }

         this.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
         this.choose = -1;
         this.invalidate();
         // textDialog is used without a null check, so setMTextDialog or setTextView must run
         // before any touch arrives.
         this.textDialog.setVisibility(View.INVISIBLE);
         break;
      case MotionEvent.ACTION_DOWN:
      case MotionEvent.ACTION_MOVE:
         if (linkedBar != null) {
            linkedBar.setVisibility(View.VISIBLE);
         }

         // Example: at 540 px tall, a touch at y = 100 gives 100 / 540 * 27 = 5, letter F. A touch
         // below the strip gives 27 or more and is ignored. A repeat of the current choice is
         // skipped too, so the listener fires once per letter change.
         if (this.choose != index && index >= 0 && index < this.letters.length) {
            if (listener != null) {
               listener.onLetterChanged(letters[index]);
            }

            this.textDialog.setText(letters[index]);
            this.textDialog.setVisibility(View.VISIBLE);
            this.choose = index;
            this.invalidate();
         }
         break;
      default:
         break;
      }

      // Every event is consumed, so the strip keeps receiving the whole gesture.
      return true;
   }

   public final int getChoose() {
      return this.choose;
   }

   /**
    * heightDex, widthDex and singleHeight are written in onDraw and stay 0 until the first draw.
    */
   public final int getHeightDex() {
      return this.heightDex;
   }

   public final SdexBar getMSdexBar() {
      return this.linkedBar;
   }

   public final TextView getMTextDialog() {
      return this.textDialog;
   }

   public final int getSingleHeight() {
      return this.singleHeight;
   }

   public final int getWidthDex() {
      return this.widthDex;
   }

   @Override
   protected void onDraw(Canvas canvas) {
      super.onDraw(canvas);
      this.heightDex = this.getHeight();
      this.widthDex = this.getWidth();
      // Integer division: 550 px / 27 rows gives 20 px rows, and the 10 px left over stays empty
      // at the bottom.
      this.singleHeight = this.getHeight() / this.letters.length;
      int count = this.letters.length;

      // The paint is set up again on each pass because reset at the end of the loop clears the
      // highlight color and fake bold.
      for(int i = 0; i < count; ++i) {
         this.paint.setColor(Color.WHITE);
         this.paint.setTypeface(Typeface.DEFAULT_BOLD);
         this.paint.setAntiAlias(true);
         this.paint.setTextSize(20.0F);
         if (i == this.choose) {
            this.paint.setColor(this.getResources().getColor(ColorIds.selected));
            this.paint.setFakeBoldText(true);
         }

         // Centres the letter horizontally by taking half its measured width off the view's
         // midpoint.
         float xPos = (float)(this.getWidth() / 2) - this.paint.measureText(this.letters[i]) / (float)2;
         int rowHeight = this.singleHeight;
         // The text baseline sits at the bottom edge of row i, so row 0 draws between y 0 and
         // singleHeight.
         canvas.drawText(this.letters[i], xPos, (float)(rowHeight * i) + (float)rowHeight, this.paint);
         this.paint.reset();
      }

   }

   public final void setChoose(int choose) {
      this.choose = choose;
   }

   /**
    * Same effect as setMSdexBar.
    */
   public final void setDexBar(SdexBar sdexBar) {
      linkedBar = sdexBar;
   }

   public final void setHeightDex(int heightDex) {
      this.heightDex = heightDex;
   }

   public final void setMSdexBar(SdexBar linkedBar) {
      this.linkedBar = linkedBar;
   }

   public final void setMTextDialog(TextView textDialog) {
      this.textDialog = textDialog;
   }

   public final void setOnTouchingLetterChangedListeners(SdexBar.OnTouchingLetterChangedListener onTouchingLetterChangedListener) {
      listener = onTouchingLetterChangedListener;
   }

   public final void setSingleHeight(int singleHeight) {
      this.singleHeight = singleHeight;
   }

   /**
    * Same effect as setMTextDialog.
    */
   public final void setTextView(TextView mTextDialog) {
      this.textDialog = mTextDialog;
   }

   public final void setWidthDex(int widthDex) {
      this.widthDex = widthDex;
   }

   public interface OnTouchingLetterChangedListener {
      void onLetterChanged(String letter);
   }
}
