/*
 * Boots with the GenManager$plugin_review_google module and finds the review service by its mapped
 * name. It runs review() and expects success with Boolean.TRUE and no error.
 */
package com.dc.angry.dispatcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dc.angry.api.service.ServiceFinderProxy;
import com.dc.angry.base.global.ExternalApiMapper;
import com.dc.angry.base.task.Tasker;
import com.dc.angry.gen.GenManager$plugin_review_google;
import com.dc.angry.plugin_review_google.IReviewService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The game asks for the in-app review by its mapped name; the Play flow runs and the game's task answers. */
@RunWith(RobolectricTestRunner.class)
public class ReviewServiceTest {

    @Test
    public void reviewFlowCompletesAndTheGameTaskGetsItsAnswer() {
        new SdkBoot().start(new GenManager$plugin_review_google());
        // The mapped lookup returns Object, so it is cast to the module's IReviewService.
        IReviewService review = (IReviewService) ServiceFinderProxy.findService(ExternalApiMapper.get("ReviewService"));
        // Slot 0 takes the success value and slot 1 the error, so the asserts can tell the two
        // outcomes apart.
        Object[] answer = new Object[2];

        Tasker.from(review.review()).await(ok -> answer[0] = ok, e -> answer[1] = e);
        // Runs the callbacks posted to the main looper so the flow can finish before the
        // assertions.
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(answer[1]);
        assertEquals(Boolean.TRUE, answer[0]);
    }
}
