/*
 * Robolectric tests under SDK 33 that check the generated R constants against the packaged
 * resources. One test reflects over every nested R class so that each constant's type and entry
 * name match what it points to, then pins the total count and the app name. Another loads each
 * drawable, the blink animation and the start of each raw resource. The last inflates every layout
 * and requires each view id to turn up in at least one of them.
 */
package net.nordador.psychologicfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 33)
public class ResourcesTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final Resources resources = context.getResources();

    @Test
    public void everyConstantNamesItsOwnResource() throws Exception {
        int count = 0;
        for (Class<?> type : R.class.getClasses()) {
            for (Field field : type.getFields()) {
                // R fields are static, so the receiver is null; the nested class's simple name,
                // such as drawable, must equal the resource type name.
                int id = field.getInt(null);
                assertEquals(field.getName(), type.getSimpleName(), resources.getResourceTypeName(id));
                assertEquals(field.getName(), resources.getResourceEntryName(id));
                count++;
            }
        }
        // Counts fields across all nested R classes, so adding or removing any resource fails
        // this.
        assertEquals(490, count);
        assertEquals("Psychologic Free", context.getString(R.string.AppName));
    }

    @Test
    public void drawablesAnimAndSoundsLoad() throws Exception {
        for (Field field : R.drawable.class.getFields()) {
            int id = field.getInt(null);
            // Names ending in _color load as color state lists rather than drawables.
            if (field.getName().endsWith("_color")) {
                assertNotNull(field.getName(), resources.getColorStateList(id, null));
            } else {
                assertNotNull(field.getName(), resources.getDrawable(id, null));
            }
        }
        assertNotNull(AnimationUtils.loadAnimation(context, R.anim.blink));
        for (Field field : R.raw.class.getFields()) {
            try (InputStream sound = resources.openRawResource(field.getInt(null))) {
                // A single read must return exactly 44 bytes, so each raw file needs at least that
                // many.
                assertEquals(field.getName(), 44, sound.read(new byte[44]));
            }
        }
    }

    @Test
    public void layoutsInflateWithEveryViewId() throws Exception {
        List<View> roots = new ArrayList<>();
        for (Field field : R.layout.class.getFields()) {
            // The LinearLayout parent supplies layout params while attachToRoot false keeps each
            // root separate.
            roots.add(LayoutInflater.from(context).inflate(field.getInt(null), new LinearLayout(context), false));
        }
        for (Field field : R.id.class.getFields()) {
            int id = field.getInt(null);
            // An id declared but placed in no layout fails here.
            assertTrue(field.getName(), roots.stream().anyMatch(root -> root.findViewById(id) != null));
        }
    }
}
