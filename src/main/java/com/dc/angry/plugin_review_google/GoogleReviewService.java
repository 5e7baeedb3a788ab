/*
 * Asks Google Play to show its in-app review flow and reports whether the launch task succeeded.
 * review chains two Play Core tasks through Tasker: requestReviewFlow yields a ReviewInfo, which
 * launchReviewFlow then uses on the current activity. The ReviewManager is created on the
 * activity's onCreate event, which is subscribed in onServiceStart, and that subscription relies
 * on androidService being bound by the provider before start.
 */
package com.dc.angry.plugin_review_google;

import android.os.Bundle;

import com.dc.angry.api.service.IServiceLifecycle;
import com.dc.angry.api.service.internal.IAndroidService;
import com.dc.angry.base.apt.ano.ServiceProvider;
import com.dc.angry.base.task.IAwait;
import com.dc.angry.base.task.ITask;
import com.dc.angry.base.task.Tasker;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.tasks.Task;

@ServiceProvider(value = IReviewService.class)
public class GoogleReviewService implements IServiceLifecycle<Object>, IReviewService {

    private ReviewManager reviewManager;
    IAndroidService androidService;

    @Override
    public ITask<Boolean> review() {
        // requestReviewInfo calls reviewManager.requestReviewFlow immediately while building the
        // chain, so calling review before the onCreate event has fired meets a null reviewManager.
        return Tasker.from(requestReviewInfo()).hookMap(this::launchReview).toTask();
    }

    private void launchReview(ReviewInfo reviewInfo, IAwait<Boolean> await) {
        reviewManager.launchReviewFlow(androidService.getActivity(), reviewInfo)
                .addOnCompleteListener(task -> resolveLaunch(await, task));
    }

    /**
     * A failed launch still completes with success, carrying false, rather than with an error.
     */
    private static void resolveLaunch(IAwait<Boolean> await, Task task) {
        await.onSuccess(task.isSuccessful());
    }

    private ITask<ReviewInfo> requestReviewInfo() {
        // The Play Core task is wrapped as a value, and hookMap turns its completion listener into
        // the ReviewInfo result.
        return Tasker.just(reviewManager.requestReviewFlow()).<ReviewInfo>hookMap(GoogleReviewService::attachResultListener).toTask();
    }

    private static void attachResultListener(Task<ReviewInfo> task, IAwait<ReviewInfo> await) {
        task.addOnCompleteListener(task1 -> resolveResult(await, task1));
    }

    private static void resolveResult(IAwait<ReviewInfo> await, Task<ReviewInfo> task1) {
        if (task1.isSuccessful()) {
            await.onSuccess(task1.getResult());
        } else {
            // A failed request is reported as an error carrying the Play Core exception, unlike
            // the launch step, which reports failure as false.
            await.onError(task1.getException());
        }
    }

    @Override
    public void onServiceLoad(Object config) {

    }

    @Override
    public void onServiceStart() {
        // Needs androidService bound before start; reviewManager stays null until the activity's
        // onCreate event is delivered.
        androidService.getLifeCycle().getOnCreate().subscribe(this::createReviewManager);
    }

    private void createReviewManager(Bundle bundle) {
        reviewManager = ReviewManagerFactory.create(androidService.getActivity());
    }

    @Override
    public void onServiceUnload() {

    }

}
