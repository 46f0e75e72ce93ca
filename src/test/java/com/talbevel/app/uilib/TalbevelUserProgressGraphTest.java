/*
 * Logs in with services on, waits for the sync, and opens drawer items 15, 14 and 16 in turn, each
 * showing a pager of per-course chart fragments. page searches the shown fragment's child
 * fragments for the one whose course_Id argument is 11 and whose predicate says its chart is
 * built. The test then reads that chart's fields directly: marks and labels for assignments,
 * labels for quizzes, and topic labels for topics.
 */
package com.talbevel.app.uilib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import androidx.fragment.app.Fragment;

import com.talbevel.app.R;
import com.talbevel.app.start.AppHost;
import com.talbevel.app.start.TypedLogin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.TreeSet;
import java.util.function.Predicate;

import app.progress.ProgressChartFragment;
import app.progress.TopicProgressFragment;

/**
 * From the start with a typed login: after the sync, the drawer's progress items chart the
 * learner's synced work, a pager page per course; on the first course's page, assignment progress
 * (15) plots the graded assignment with its marks, quiz progress (14) the course's quiz, topic
 * progress (16) a bar per topic.
 */
@RunWith(RobolectricTestRunner.class)
public class TalbevelUserProgressGraphTest {

    @Test
    public void theProgressItemsChartTheLearnersSyncedWork() throws Exception {
        AppHost.runsServices = true;
        try (TypedLogin login = TypedLogin.toDashboard("student", "Student#2026")) {
            login.syncEnded();

            login.openDrawerItem(15);
            // A non-null chartView marks the chart as built, so the marks and labels read next are
            // already filled.
            ProgressChartFragment assignments = page(ProgressChartFragment.class, f -> f.chartView != null);
            assertTrue(AppHost.screens(assignments.requireActivity()).toString(), TypedLogin.shows(TalbevelUserProgressGraph.class).test(assignments.requireActivity()));
            // Takes entries 3 to 5 of the first marks row. subList(3, 6) yields three values, and
            // all three are expected to be 86.
            assertEquals(Arrays.asList("86", "86", "86"), assignments.userMarks.get(0).subList(3, 6));
            assertEquals(Arrays.asList("Family tree of traits\n(Genetics)"), new ArrayList<>(assignments.labelMap.values()));

            login.openDrawerItem(14);
            // Item 14 also uses ProgressChartFragment. Excluding quizType "Assignment" keeps a
            // page still left over from item 15 from matching.
            ProgressChartFragment quizzes = page(ProgressChartFragment.class, f -> f.chartView != null && !"Assignment".equals(f.quizType));
            assertTrue(AppHost.screens(quizzes.requireActivity()).toString(), TypedLogin.shows(TalbevelUserQuizProgressGraph.class).test(quizzes.requireActivity()));
            assertEquals(Arrays.asList("Cell quiz\n(Cells)"), new ArrayList<>(quizzes.labelMap.values()));

            login.openDrawerItem(16);
            TopicProgressFragment topics = page(TopicProgressFragment.class, f -> f.chartView != null);
            assertTrue(AppHost.screens(topics.requireActivity()).toString(), TypedLogin.shows(TalbevelCourseTopicProgressActivity.class).test(topics.requireActivity()));
            // the course's topics, in no fixed order (the screen's query has none)
            assertEquals(new TreeSet<>(Arrays.asList("Cells", "Genetics")), new TreeSet<>(topics.topicLabels.values()));
        }
    }

    /** The shown screen's pager page of the first course (Introduction to Biology), once it is built as wanted. */
    private static <T extends Fragment> T page(Class<T> type, Predicate<T> built) throws Exception {
        Object[] found = new Object[1];
        // A lambda cannot assign a local variable, so the match is carried out through a
        // one-element array.
        AppHost.follow(Duration.ofSeconds(15), a -> {
            Fragment shown = AppHost.shown(a, R.id.fragment_container);
            // A screen that is null or not yet added is treated as having no pages.
            for (Fragment f : shown == null || !shown.isAdded() ? new ArrayList<Fragment>() : shown.getChildFragmentManager().getFragments()) {
                // Every matching page overwrites found[0], so the last match in the child list
                // wins.
                if (type.isInstance(f) && "11".equals(f.requireArguments().getString("course_Id")) && built.test(type.cast(f))) {
                    found[0] = f;
                }
            }
            return found[0] != null;
        });
        // follow can end without a match when its time runs out, so the result is asserted before
        // the cast.
        assertTrue(type.getSimpleName() + " of course 11", found[0] != null);
        return type.cast(found[0]);
    }
}
