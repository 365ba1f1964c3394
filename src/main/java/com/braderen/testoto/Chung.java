/*
 * Builds the fixed menu rows that the list screens show, the hints for each question category, and
 * small helpers for splitting a list, testing an int array and trimming leading spaces. Each list
 * method builds a new ArrayList on every call, so a caller can change what it gets without
 * affecting later calls. index_a1 is filled once, when the class loads. chiaLon and chiaNho cut at
 * the same midpoint, so together they give every row once with no overlap.
 */
package com.braderen.testoto;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The app's fixed lists (exams, question categories, laws, sign categories, hints) and small
 * helpers. Exam and category ids are the ids and types of the sample database.
 */
public class Chung {
    /**
     * One row of a list screen. id is the key passed on when the row is picked (SignListFragment
     * sends it as the "id" extra), and photoId holds a drawable or mipmap resource id. content is
     * empty in every list built here.
     */
    public static class DummyItem {
        public int id;
        public int photoId;
        public String title;
        public String subtitle;
        public String content;

        public DummyItem(int id, int photoId, String title, String subtitle, String content) {
            this.id = id;
            this.photoId = photoId;
            this.title = title;
            this.subtitle = subtitle;
            this.content = content;
        }
    }

    /**
     * One hint: id counts from 1 within its category, and content may mark words with “ for
     * colouring.
     */
    public static class Dialog {
        public int id;
        public String title;
        public String content;

        public Dialog(int id, String title, String content) {
            this.id = id;
            this.title = title;
            this.content = content;
        }
    }

    /**
     * The ids of the 450 set that belong to class a1, ascending: every third question.
     */
    static final int[] index_a1 = new int[150];
    static {
        // The loop gives 3 for i = 0 and 450 for i = 149.
        for (int i = 0; i < 150; i++) {
            index_a1[i] = 3 * (i + 1);
        }
    }

    /**
     * Hints of each category of the 450 set, in the order of listAll450. A word between two “
     * marks is shown in blue.
     */
    static final ArrayList<ArrayList<Dialog>> listDialogA1 = new ArrayList<>(Arrays.asList(
            dialogs(new Dialog(1, "Khái niệm", "Câu hỏi về “phần đường xe chạy“ chọn phương án nói về phần mặt đường cho xe đi lại."),
                    new Dialog(2, "Quy tắc", "Gặp “cấm“ hoặc “không được“ thì chọn phương án có hành vi bị cấm.")),
            dialogs(new Dialog(1, "Nghiệp vụ vận tải", "Câu hỏi về “thời gian lái xe“ chọn mức không quá 4 giờ liên tục.")),
            dialogs(new Dialog(1, "Văn hóa, đạo đức", "Khi gặp tai nạn hãy “cấp cứu người bị nạn“ và báo cơ quan chức năng.")),
            dialogs(new Dialog(1, "Kỹ thuật lái xe", "Khi xuống dốc dài hãy “về số thấp“ và phanh từng đoạn.")),
            dialogs(new Dialog(1, "Cấu tạo và sửa chữa", "Câu hỏi về “động cơ“ chọn phương án nói về nguồn động lực của xe.")),
            dialogs(new Dialog(1, "Biển báo", "Biển “hình tròn viền đỏ“ là biển cấm, biển “tam giác viền đỏ“ là biển nguy hiểm.")),
            dialogs(new Dialog(1, "Sa hình", "Thứ tự đi: xe “ưu tiên“ trước, rồi xe trên “đường ưu tiên“, rồi xe bên phải không vướng."))));

    /**
     * The varargs are copied into a new ArrayList so that the result can be resized, which the
     * fixed-size list from Arrays.asList alone cannot.
     */
    static ArrayList<Dialog> dialogs(Dialog... dialogs) {
        return new ArrayList<>(Arrays.asList(dialogs));
    }

    /**
     * Eight exams with ids 1 to 8, each titled "Đề số" plus its id.
     */
    static ArrayList<DummyItem> listListExamA1() {
        ArrayList<DummyItem> list = new ArrayList<>();
        for (int i = 1; i <= 8; i++) {
            list.add(new DummyItem(i, R.drawable.ic_dethi, "Đề số " + i, "20 câu - 15 phút", ""));
        }
        return list;
    }

    /**
     * Id 0 is the random exam that Exam600Activity builds itself.
     */
    static ArrayList<DummyItem> listListExamA2() {
        ArrayList<DummyItem> list = new ArrayList<>();
        list.add(new DummyItem(0, R.drawable.ic_dethi, "Đề ngẫu nhiên", "35 câu - 22 phút", ""));
        // The twenty numbered exams follow the random one, so the list has 21 rows and row p holds
        // exam id p.
        for (int i = 1; i <= 20; i++) {
            list.add(new DummyItem(i, R.drawable.ic_dethi, "Đề số " + i, "35 câu - 22 phút", ""));
        }
        return list;
    }

    /**
     * The same rows as listListExamA1, in a new list.
     */
    static ArrayList<DummyItem> listMainA1() {
        return listListExamA1();
    }

    /**
     * The same rows as listListExamA2, including the random exam with id 0.
     */
    static ArrayList<DummyItem> listMainA2() {
        return listListExamA2();
    }

    /**
     * Ids 1 to 7 follow the order of listDialogA1, so the hints for id n are at index n-1. The
     * subtitle counts add up to 450.
     */
    static ArrayList<DummyItem> listAll450() {
        ArrayList<DummyItem> list = new ArrayList<>();
        list.add(new DummyItem(1, R.drawable.ic_cauhoi, "Khái niệm và quy tắc", "145 câu", ""));
        list.add(new DummyItem(2, R.drawable.ic_cauhoi, "Nghiệp vụ vận tải", "30 câu", ""));
        list.add(new DummyItem(3, R.drawable.ic_cauhoi, "Văn hóa và đạo đức", "25 câu", ""));
        list.add(new DummyItem(4, R.drawable.ic_cauhoi, "Kỹ thuật lái xe", "35 câu", ""));
        list.add(new DummyItem(5, R.drawable.ic_cauhoi, "Cấu tạo và sửa chữa", "20 câu", ""));
        list.add(new DummyItem(6, R.drawable.ic_cauhoi, "Biển báo đường bộ", "100 câu", ""));
        list.add(new DummyItem(7, R.drawable.ic_cauhoi, "Sa hình", "95 câu", ""));
        return list;
    }

    /**
     * Type 9 is the critical questions, which are read by their flag rather than by type.
     */
    static ArrayList<DummyItem> listAll600() {
        // The seven counts for types 1 to 7 add up to 600 without the row for type 9.
        ArrayList<DummyItem> list = new ArrayList<>();
        list.add(new DummyItem(1, R.drawable.ic_cauhoi, "Khái niệm và quy tắc", "166 câu", ""));
        list.add(new DummyItem(2, R.drawable.ic_cauhoi, "Nghiệp vụ vận tải", "26 câu", ""));
        list.add(new DummyItem(3, R.drawable.ic_cauhoi, "Văn hóa giao thông và đạo đức", "21 câu", ""));
        list.add(new DummyItem(4, R.drawable.ic_cauhoi, "Kỹ thuật lái xe", "56 câu", ""));
        list.add(new DummyItem(5, R.drawable.ic_cauhoi, "Cấu tạo và sửa chữa", "35 câu", ""));
        list.add(new DummyItem(6, R.drawable.ic_cauhoi, "Biển báo đường bộ", "182 câu", ""));
        list.add(new DummyItem(7, R.drawable.ic_cauhoi, "Sa hình", "114 câu", ""));
        list.add(new DummyItem(9, R.drawable.ic_cauhoi, "Câu điểm liệt", "45 câu", ""));
        return list;
    }

    static ArrayList<DummyItem> listLaw() {
        ArrayList<DummyItem> list = new ArrayList<>();
        list.add(new DummyItem(1, R.mipmap.ic_law, "Luật Giao thông đường bộ (mẫu)", "Luật GTĐB", ""));
        list.add(new DummyItem(2, R.mipmap.ic_law, "Nghị định xử phạt vi phạm giao thông (mẫu)", "Nghị định xử phạt", ""));
        list.add(new DummyItem(3, R.mipmap.ic_law, "Quy chuẩn báo hiệu đường bộ (mẫu)", "Quy chuẩn báo hiệu", ""));
        return list;
    }

    /**
     * Ids run from 1; they are the sign types of the database.
     */
    static ArrayList<DummyItem> listSign() {
        ArrayList<DummyItem> list = new ArrayList<>();
        list.add(new DummyItem(1, R.drawable.ic_bienbao, "Biển báo cấm", "Biển P", ""));
        list.add(new DummyItem(2, R.drawable.ic_bienbao, "Biển báo nguy hiểm", "Biển W", ""));
        list.add(new DummyItem(3, R.drawable.ic_bienbao, "Biển hiệu lệnh", "Biển R", ""));
        list.add(new DummyItem(4, R.drawable.ic_bienbao, "Biển chỉ dẫn", "Biển I", ""));
        list.add(new DummyItem(5, R.drawable.ic_bienbao, "Biển phụ", "Biển S", ""));
        list.add(new DummyItem(6, R.drawable.ic_bienbao, "Vạch kẻ đường", "Vạch V", ""));
        return list;
    }

    /**
     * The first, larger half: 21 rows give 11.
     */
    static ArrayList<DummyItem> chiaLon(ArrayList<DummyItem> list) {
        // The cut is at (size + 1) / 2, so 20 rows give 10 and 0 rows give 0. The sublist is a
        // view of the source, so it is copied into a new ArrayList.
        return new ArrayList<>(list.subList(0, (list.size() + 1) / 2));
    }

    /**
     * The rows after chiaLon's half.
     */
    static ArrayList<DummyItem> chiaNho(ArrayList<DummyItem> list) {
        // With 21 rows this gives indices 11 to 20, which is 10 rows, and with 0 rows it gives an
        // empty list.
        return new ArrayList<>(list.subList((list.size() + 1) / 2, list.size()));
    }

    /**
     * A linear scan that stops at the first match. An empty array gives false.
     */
    static boolean checkInArray(int[] array, int number) {
        for (int value : array) {
            if (value == number) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only the space character is stripped, so a leading tab stays, and trailing spaces are kept.
     * A string made only of spaces gives "".
     */
    public static String removeFirstSpace(String text) {
        int i = 0;
        while (i < text.length() && text.charAt(i) == ' ') {
            i++;
        }
        return text.substring(i);
    }
}
