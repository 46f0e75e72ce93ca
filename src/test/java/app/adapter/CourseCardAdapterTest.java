package app.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.ContextThemeWrapper;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talbevel.app.bean.CourseListDTO;
import com.talbevel.app.ui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The course card (layout course_item) holds the views CourseCardAdapter looks up, and a bound course shows in it. */
@RunWith(RobolectricTestRunner.class)
public class CourseCardAdapterTest {

    @Test
    public void courseCardShowsTheBoundCourse() {
        ContextThemeWrapper context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        CourseListDTO course = new CourseListDTO();
        course.courseFullName = "Painting basics";
        List<CourseListDTO> courses = new ArrayList<>();
        courses.add(course);
        CourseCardAdapter adapter = new CourseCardAdapter(context, null);
        adapter.courses = courses;
        RecyclerView parent = new RecyclerView(context);
        parent.setLayoutManager(new LinearLayoutManager(context));

        CourseCardAdapter.CourseViewHolder card = (CourseCardAdapter.CourseViewHolder) adapter.onCreateViewHolder(parent, 0);
        adapter.onBindViewHolder(card, 0);

        for (View v : new View[] {card.titleText, card.summaryText, card.courseImage, card.progressBar,
                card.percentText, card.cardView, card.readMoreText, card.tickImage}) {
            assertNotNull(v);
        }
        assertEquals("Painting basics", card.titleText.getText().toString());
        assertEquals(context.getString(R.string.no_description), card.summaryText.getText().toString());
    }
}
