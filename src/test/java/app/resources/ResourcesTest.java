/*
 * Inflates the dialog list row through ArrayAdapter, using BadgeResLayout's layout and
 * IdResources' text view id. It checks both that the row shows its item and that the held id
 * equals the generated R.id value.
 */
package app.resources;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.fendavia.meetin.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ResourcesTest {

    /** CustomDialog's list rows: its layout found through the numeric id that IdResources holds. */
    @Test
    public void pinnedIdFindsTheRowTextOfTheDialogListLayout() {
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(RuntimeEnvironment.getApplication(),
                BadgeResLayout.custom_dialog_list_item, IdResources.custom_dialog_list_item_textview,
                Arrays.asList("拍照", "相册"));
        // Position 1 of the two-item list, so the row must read 相册. ArrayAdapter throws instead of
        // returning a row when the id finds no TextView in the layout.
        TextView row = (TextView) adapter.getView(1, null, new FrameLayout(RuntimeEnvironment.getApplication()));
        assertEquals("相册", row.getText().toString());
        assertEquals(IdResources.custom_dialog_list_item_textview, R.id.custom_dialog_list_item_textview);
    }
}
