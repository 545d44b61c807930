package com.lorberia.thrive.store;

import com.google.android.gms.tasks.OnSuccessListener;

class FeedbackStore$1 implements OnSuccessListener<Void> {
  public final FeedbackStore.OnCompleteListener listener;

  @Override
  public final void onSuccess(Void result) {
    FeedbackStore.OnCompleteListener listener = this.listener;
    // A null listener is allowed, since saveMeta can be called without one.
    if (listener != null) {
      listener.onComplete();
    }
  }

  /**
   * The listener may be null. onSuccess then completes silently.
   */
  public FeedbackStore$1(FeedbackStore.OnCompleteListener listener) {
    this.listener = listener;
  }
}
