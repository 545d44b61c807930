/*
 * Shows text one character at a time. startTyping pre-wraps the words to the measured width and
 * then posts the type Runnable on a Handler every characterDelay milliseconds, and each run shows
 * one more character. finishTyping cancels the pending run and shows the whole text. The listener
 * receives false when typing is cut short and true when it completes.
 */
package com.lorberia.thrive.common.ui.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class TypeWriterTextView extends AppCompatTextView {

  public interface OnAnimationChangeListener {
    void onAnimationStateChanged(boolean state);
  }

  /**
   * The no-argument Handler binds to the Looper of the thread that builds the view, and every
   * typing step runs there.
   */
  public final Handler handler = new Handler();
  public String fullText;
  public int charIndex;
  public long characterDelay = 40L;
  public Boolean typing = false;
  public OnAnimationChangeListener listener;

  public TypeWriterTextView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public final boolean isTyping() {
    return typing;
  }

  public final void finishTyping() {
    // Does nothing before the first step has run, because typing only turns true inside the
    // Runnable.
    if (typing) {
      typing = false;
      handler.removeCallbacks(type);
      setText(fullText);
      if (listener != null) {
        listener.onAnimationStateChanged(false);
      }
    }
  }

  public final void startTyping(String text) {
    // Measured width is read, so this must be called after layout. With a width of 0, every word,
    // including the first, is preceded by a newline.
    String[] words = text.split(" ");
    int width = this.getMeasuredWidth();
    StringBuilder stringBuilder = new StringBuilder();
    int wordCount = words.length;

    // Wrap words onto new lines ahead of time so the typed text doesn't reflow
    for (int i = 0; i < wordCount; ++i) {
      String word = words[i];
      String lastLine = stringBuilder.substring(Math.max(stringBuilder.lastIndexOf("\n"), 0)) + " " + word;
      if (this.getPaint().measureText(lastLine) >= (float) width) {
        stringBuilder.append("\n");
      } else if (stringBuilder.length() > 0) {
        stringBuilder.append(" ");
      }

      stringBuilder.append(word);
    }
    fullText = stringBuilder.toString();
    charIndex = 0;
    setText("");
    // Cancels any earlier chain so that two chains never step through the same text.
    handler.removeCallbacks(type);
    handler.postDelayed(type, characterDelay);
  }

  public void setCharacterDelay(long millis) {
    characterDelay = millis;
  }

  public void setOnAnimationChangeListener(OnAnimationChangeListener listener) {
    this.listener = listener;
  }

  public final Runnable type = new Runnable() {
    @Override
    public final void run() {
      // For "ab", runs show "", "a", "ab", and then charIndex 3 exceeds the length of 2, so
      // stepping stops.
      setText(fullText.subSequence(0, charIndex++));
      if (charIndex <= fullText.length()) {
        handler.postDelayed(type, characterDelay);
        typing = true;
      } else {
        typing = false;
        if (listener != null) {
          listener.onAnimationStateChanged(true);
        }
      }
    }
  };
}
