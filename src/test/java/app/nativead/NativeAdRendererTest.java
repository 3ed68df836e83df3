/*
 * Checks that NativeAdRenderer.bindView finds an ad's views by id inside a root LinearLayout and
 * fills them from a NativeAdItem. The title, content and call-to-action views receive the item's
 * texts, and the item's icon and media views are placed as the first child of two MediaLayouts.
 * The add helper gives each view its id and attaches it to the root, so the ids passed to the
 * ViewIds builder must match the ones set here.
 */
package app.nativead;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import nativeads.MediaLayout;
import nativeads.NativeAdItem;

@RunWith(RobolectricTestRunner.class)
public class NativeAdRendererTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final LinearLayout root = new LinearLayout(context);

    /**
     * Returns the view with its own static type, so the test keeps typed references after
     * attaching it.
     */
    private <T extends View> T add(T view, int id) {
        view.setId(id);
        root.addView(view);
        return view;
    }

    @Test
    public void rendersTheAdIntoTheNamedViews() {
        TextView title = add(new TextView(context), 11);
        TextView content = add(new TextView(context), 12);
        TextView cta = add(new TextView(context), 13);
        MediaLayout icon = add(new MediaLayout(context), 14);
        MediaLayout media = add(new MediaLayout(context), 15);
        // The title id 11 goes through the Builder constructor; the layout id 1, sponsored id 16
        // and privacy id 17 have no view in the root, so bindView must work when it cannot find
        // those ids.
        NativeAdRenderer renderer = new NativeAdRenderer(new NativeAdRenderer.ViewIds.Builder(11)
                .setLayoutId(1).setContentId(12).setCtaId(13).setIconId(14).setMediaId(15)
                .setSponsoredId(16).setPrivacyId(17).build());
        NativeAdItem ad = new NativeAdItem(context, "native_pos", "Title", "Body", "Install", "", "");

        renderer.bindView(root, ad);

        assertEquals("Title", title.getText().toString());
        assertEquals("Body", content.getText().toString());
        assertEquals("Install", cta.getText().toString());
        assertSame(ad.getAdIconView(), icon.getChildAt(0));
        assertSame(ad.getAdMediaView(), media.getChildAt(0));
        // bindView must also register a click listener on the call-to-action view.
        assertTrue(cta.hasOnClickListeners());
    }
}
