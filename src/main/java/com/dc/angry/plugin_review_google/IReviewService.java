package com.dc.angry.plugin_review_google;

import com.dc.angry.base.task.ITask;

/** 应用内评价 */
public interface IReviewService {

    /** 拉起评价流程；流程走完（不代表用户已评价）时为 true。 */
    ITask<Boolean> review();
}
