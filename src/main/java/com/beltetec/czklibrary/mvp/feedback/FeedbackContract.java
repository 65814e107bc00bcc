/*
 * Feedback outcome: feedbackResult on success, feedbackError with the failure message.
 */
package com.beltetec.czklibrary.mvp.feedback;

/**
 * 意见反馈
 */
public interface FeedbackContract {

    interface FeedbackView {
        void feedbackResult(boolean isOk);

        void feedbackError(String msg);
    }
}
