/*
 * Robolectric tests of the law screens. LawListActivity lists the laws and searches their
 * articles, LawActivity shows chapters that unfold into articles, and LawDieuActivity shows one
 * article with its points and clauses. Each step taps the previous screen, takes the intent it
 * started through Ui.next, starts the next screen from that intent and recreates it, so the checks
 * run on a rebuilt instance. Views are found by child index: a chapter or article has its title
 * row at one index and its children container at another, and a point has its text at 0 and its
 * clauses at 1.
 */
package com.braderen.testoto;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.ListFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class LawTest {
    static String text(View view) {
        // Throws ClassCastException if the view is not a TextView.
        return ((TextView) view).getText().toString();
    }

    /** The text of the title row at index row of a chapter or article view. */
    static String heading(View view, int row) {
        // Chapters keep their title row at index 0 and articles at index 1; the title text is the
        // first child of that row.
        return text(((LinearLayout) ((LinearLayout) view).getChildAt(row)).getChildAt(0));
    }

    @Test
    public void lawListToChapterToArticle() {
        LawListActivity list = Ui.start(LawListActivity.class, new Intent()).get();
        ListView laws = list.findViewById(R.id.lv_law_list);
        assertEquals(3, laws.getAdapter().getCount());
        assertEquals("Nghị định xử phạt vi phạm giao thông (mẫu)", ((Chung.DummyItem) laws.getAdapter().getItem(1)).title);
        // Tapping position 1 must start LawActivity with an id of 2, the second law in the list.
        laws.performItemClick(laws.getChildAt(1), 1, 2);
        Intent intent = Ui.next(list, LawActivity.class);
        assertEquals(2, intent.getIntExtra("id", -1));

        LawActivity law = Ui.recreate(Ui.start(LawActivity.class, intent));
        assertEquals("Nghị định xử phạt vi phạm giao thông (mẫu)", law.getTitle().toString());
        LinearLayout chapters = law.findViewById(R.id.ll_list_law);
        assertEquals(2, chapters.getChildCount());
        assertEquals("Chương I. Quy định chung về xử phạt (mẫu)", heading(chapters.getChildAt(0), 0));
        assertEquals("Chương II. Hành vi vi phạm và mức phạt (mẫu)", heading(chapters.getChildAt(1), 0));
        View title = ((LinearLayout) chapters.getChildAt(1)).getChildAt(0);
        // The articles container is empty until the chapter title is tapped; a second tap empties
        // it again.
        LinearLayout articles = (LinearLayout) ((LinearLayout) chapters.getChildAt(1)).getChildAt(1);
        assertEquals(0, articles.getChildCount());
        title.performClick();
        assertEquals(2, articles.getChildCount());
        LinearLayout article = (LinearLayout) articles.getChildAt(0);
        assertEquals("Điều 3. Xử phạt người điều khiển ô tô vi phạm tốc độ (mẫu)", heading(article, 1));
        assertEquals("Điều 4. Xử phạt người lái xe sử dụng rượu bia (mẫu)", heading(articles.getChildAt(1), 1));
        // Row 1 of the article opens LawDieuActivity, carrying article 7, chapter 4 and law 2 as
        // id_dieu, id_chuong and id_law.
        article.getChildAt(1).performClick();
        intent = Ui.next(law, LawDieuActivity.class);
        assertEquals("7 4 2", intent.getIntExtra("id_dieu", -1) + " " + intent.getIntExtra("id_chuong", -1) + " " + intent.getIntExtra("id_law", -1));
        title.performClick();
        assertEquals(0, articles.getChildCount());

        LawDieuActivity dieu = Ui.recreate(Ui.start(LawDieuActivity.class, intent));
        TextView name = dieu.findViewById(R.id.tv_law_dieu_name);
        assertEquals("Điều 3. Xử phạt người điều khiển ô tô vi phạm tốc độ (mẫu)", name.getText().toString());
        // Opened without a search word, the article name has no blue text and the note stays
        // hidden.
        assertEquals("", Ui.blue(name.getText()));
        assertEquals("Nghị định xử phạt vi phạm giao thông (mẫu)", text(dieu.findViewById(R.id.tv_law)));
        assertEquals("Chương II. Hành vi vi phạm và mức phạt (mẫu)", text(dieu.findViewById(R.id.tv_chuong)));
        assertEquals(View.GONE, dieu.findViewById(R.id.tv_law_dieu_note).getVisibility());
        LinearLayout points = dieu.findViewById(R.id.ll_list_law_dieu);
        assertEquals("1. Quy định mẫu số 13 về tốc độ tối đa cho phép.|"
                + "a) Trường hợp mẫu a của quy định số 13: người lái xe chạy quá tốc độ hoặc có rượu bia.|"
                + "b) Trường hợp mẫu b của quy định số 13: xe dừng, đỗ sai quy định.|"
                + "2. Quy định mẫu số 14 về nồng độ cồn, rượu bia.|"
                + "a) Trường hợp mẫu a của quy định số 14: người lái xe chạy quá tốc độ hoặc có rượu bia.|"
                + "b) Trường hợp mẫu b của quy định số 14: xe dừng, đỗ sai quy định.", pointTexts(points, false));
    }

    /** Each point then its clauses, as text, or as their blue parts. */
    static String pointTexts(LinearLayout points, boolean blueOnly) {
        // Starting j at -1 puts each point's own text before its clauses, and | separates the
        // entries without leading the first; two points with two clauses each give six entries.
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < points.getChildCount(); i++) {
            LinearLayout point = (LinearLayout) points.getChildAt(i);
            LinearLayout clauses = (LinearLayout) point.getChildAt(1);
            for (int j = -1; j < clauses.getChildCount(); j++) {
                CharSequence t = ((TextView) (j < 0 ? point.getChildAt(0) : clauses.getChildAt(j))).getText();
                out.append(out.length() == 0 ? "" : "|").append(blueOnly ? Ui.blue(t) : t);
            }
        }
        return out.toString();
    }

    @Test
    public void searchFindsArticlesAndOpensThePickedOneHighlighted() {
        LawListActivity list = Ui.start(LawListActivity.class, new Intent()).get();
        AutoCompleteTextView search = list.findViewById(R.id.autocomplete_law_list);
        // The query is typed and the looper idled so the filter can publish its results before the
        // adapter is read.
        search.setText("Khoảng cách");
        Ui.idle();
        ListAdapter adapter = search.getAdapter();
        StringBuilder codes = new StringBuilder();
        for (int i = 0; i < adapter.getCount(); i++) {
            codes.append(text(adapter.getView(i, null, null).findViewById(R.id.tv_item_autocomplete_law_code))).append('|');
        }
        assertEquals("Điều 2, Luật Giao thông đường bộ (mẫu)|Điều 4, Luật Giao thông đường bộ (mẫu)|"
                + "Điều 2, Nghị định xử phạt vi phạm giao thông (mẫu)|Điều 4, Nghị định xử phạt vi phạm giao thông (mẫu)|"
                + "Điều 2, Quy chuẩn báo hiệu đường bộ (mẫu)|Điều 4, Quy chuẩn báo hiệu đường bộ (mẫu)|", codes.toString());

        // The drop-down has to be showing for setListSelection to pick row 1 and performCompletion
        // to use it, and each step is idled.
        search.showDropDown();
        Ui.idle();
        search.setListSelection(1);
        Ui.idle();
        search.performCompletion();
        Ui.idle();
        Intent intent = Ui.next(list, LawDieuActivity.class);
        // The second row is article 4 of law 1, and the typed words travel as the "chu" extra.
        assertEquals("4 2 1 Khoảng cách", intent.getIntExtra("id_dieu", -1) + " " + intent.getIntExtra("id_chuong", -1) + " "
                + intent.getIntExtra("id_law", -1) + " " + intent.getStringExtra("chu"));
        // Completion leaves the typed text in the field, and the bt_law_list button clears it.
        assertEquals("Khoảng cách", search.getText().toString());
        list.findViewById(R.id.bt_law_list).performClick();
        assertEquals("", search.getText().toString());

        LawDieuActivity dieu = Ui.recreate(Ui.start(LawDieuActivity.class, intent));
        // With a search word, the matched words are blue in the article name; in the points only
        // the first entry has blue text and the other five have none.
        assertEquals("khoảng cách", Ui.blue(((TextView) dieu.findViewById(R.id.tv_law_dieu_name)).getText()));
        assertEquals("khoảng cách|||||", pointTexts((LinearLayout) dieu.findViewById(R.id.ll_list_law_dieu), true));
    }

    @Test
    public void searchRowShowsTheMatchedNamePointOrClause() {
        LawListActivity list = Ui.start(LawListActivity.class, new Intent()).get();
        AutoCompleteTextView search = list.findViewById(R.id.autocomplete_law_list);
        search.setText("tốc độ");
        Ui.idle();
        ListAdapter adapter = search.getAdapter();
        // Twelve matches. A row shows an article name, a point's text or a clause; the clause text
        // is cut and starts with "...". Row 2 is not checked, so its slot is null.
        assertEquals(12, adapter.getCount());
        String[] shown = {"Quy định mẫu số 1 về tốc độ tối đa cho phép.",
                "...số 3: người lái xe chạy quá tốc độ hoặc có rượu bia.", null, "Tốc độ và khoảng cách giữa các xe (mẫu)"};
        for (int i : new int[] {0, 1, 3}) {
            CharSequence row = ((TextView) adapter.getView(i, null, null).findViewById(R.id.tv_item_autocomplete_law_name)).getText();
            assertEquals(shown[i], row.toString());
            // Row 3 keeps its capital letter in the blue part, so matching ignores case but the
            // text keeps its own case.
            assertEquals(i == 3 ? "Tốc độ" : "tốc độ", Ui.blue(row));
        }

        // A query with no match leaves the adapter empty.
        search.setText("không có ở đâu");
        Ui.idle();
        assertEquals(0, search.getAdapter().getCount());
    }

    @Test
    @Config(qualifiers = "land")
    public void landscapeSplitsTheLawsInTwoPanes() {
        // In landscape the first pane lists laws 1 and 2 and the second lists law 3; row 0 of the
        // second pane opens law 3.
        LawListActivity list = Ui.start(LawListActivity.class, new Intent()).get();
        assertEquals("LawListLandOneFragment: 1 2;LawListLandTwoFragment: 3;", ListExamTest.lists(list.getSupportFragmentManager().getFragments()));
        ListView last = ((ListFragment) list.getSupportFragmentManager().getFragments().get(1)).getListView();
        last.performItemClick(last.getChildAt(0), 0, 3);
        assertEquals(3, Ui.next(list, LawActivity.class).getIntExtra("id", -1));
    }
}
