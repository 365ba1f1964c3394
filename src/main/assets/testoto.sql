-- Dữ liệu MẪU (sample content), không phải bộ câu hỏi thật: nội dung câu hỏi, luật và biển báo chỉ để chạy thử ứng dụng.
-- DataBaseHelper runs this file once, one statement at a time: a statement ends on a line whose last character is ";".
-- Lines starting with "--" are skipped. JSON columns are plain text built by concatenation.

CREATE TABLE tbl_question (id INTEGER PRIMARY KEY, introdution TEXT, question TEXT, answer TEXT, image TEXT, type INTEGER);

CREATE TABLE tbl_question_600 (id INTEGER PRIMARY KEY, introdution TEXT, question TEXT, answer INTEGER, yesno INTEGER, image TEXT, type INTEGER);

CREATE TABLE tbl_dethi (id INTEGER PRIMARY KEY, number_question INTEGER, pass INTEGER, time INTEGER, question TEXT);

CREATE TABLE tbl_dethi_600 (id INTEGER PRIMARY KEY, number_question INTEGER, pass INTEGER, time INTEGER, question TEXT);

CREATE TABLE tbl_law (id INTEGER PRIMARY KEY, name TEXT, short_name TEXT);

CREATE TABLE tbl_chuong (id INTEGER PRIMARY KEY, id_law INTEGER, number INTEGER, name TEXT);

CREATE TABLE tbl_dieu (id INTEGER PRIMARY KEY, id_chuong INTEGER, number INTEGER, name TEXT, description TEXT, note TEXT, id_diem TEXT);

CREATE TABLE tbl_diem (id INTEGER PRIMARY KEY, id_dieu INTEGER, number INTEGER, name TEXT, id_khoan TEXT);

CREATE TABLE tbl_khoan (id INTEGER PRIMARY KEY, id_diem INTEGER, number TEXT, name TEXT);

CREATE TABLE tbl_traffice_sign (id INTEGER PRIMARY KEY, code TEXT, name TEXT, type INTEGER);

-- 450 questions (class a1): c = 2..4 options, r = the right option (0-based), m = a second right option or -1.
INSERT INTO tbl_question (id, introdution, question, answer, image, type)
WITH RECURSIVE n(id) AS (SELECT 1 UNION ALL SELECT id + 1 FROM n WHERE id < 450),
nhom(type, name) AS (VALUES (1, 'khái niệm và quy tắc'), (2, 'nghiệp vụ vận tải'), (3, 'văn hóa và đạo đức'), (4, 'kỹ thuật lái xe'), (5, 'cấu tạo và sửa chữa'), (6, 'biển báo đường bộ'), (7, 'sa hình')),
q(id, c, r, m, type) AS (SELECT id, 2 + id % 3, id % (2 + id % 3),
  CASE WHEN id % 5 = 0 AND id % 3 > 0 THEN (id % (2 + id % 3) + 1) % (2 + id % 3) ELSE -1 END,
  CASE WHEN id <= 145 THEN 1 WHEN id <= 175 THEN 2 WHEN id <= 200 THEN 3 WHEN id <= 235 THEN 4 WHEN id <= 255 THEN 5 WHEN id <= 355 THEN 6 ELSE 7 END FROM n)
SELECT q.id, 'Câu hỏi mẫu số ' || q.id || ' về ' || nhom.name || ': hãy chọn các phương án đúng.',
  '["Phương án 1","Phương án 2"' || CASE WHEN c > 2 THEN ',"Phương án 3"' ELSE '' END || CASE WHEN c > 3 THEN ',"Phương án 4"' ELSE '' END || ']',
  '[' || (r = 0 OR m = 0) || ',' || (r = 1 OR m = 1) || CASE WHEN c > 2 THEN ',' || (r = 2 OR m = 2) ELSE '' END || CASE WHEN c > 3 THEN ',' || (r = 3 OR m = 3) ELSE '' END || ']',
  CASE q.id WHEN 256 THEN 'hinh_1' WHEN 257 THEN 'hinh_2' END, q.type
FROM q JOIN nhom ON nhom.type = q.type ORDER BY q.id;

-- 600 questions (class a2): one right option, answer 1..c; yesno = 1 marks the critical questions.
INSERT INTO tbl_question_600 (id, introdution, question, answer, yesno, image, type)
WITH RECURSIVE n(id) AS (SELECT 1 UNION ALL SELECT id + 1 FROM n WHERE id < 600),
nhom(type, name) AS (VALUES (1, 'khái niệm và quy tắc'), (2, 'nghiệp vụ vận tải'), (3, 'văn hóa giao thông và đạo đức'), (4, 'kỹ thuật lái xe'), (5, 'cấu tạo và sửa chữa'), (6, 'biển báo đường bộ'), (7, 'sa hình')),
q(id, c, yesno, type) AS (SELECT id, 2 + id % 3,
  id IN (17,18,19,20,21,22,23,24,25,26,27,28,29,30,33,35,36,37,40,41,45,46,47,48,49,50,51,52,53,84,91,99,101,109,112,114,118,119,143,145,147,150,152,153,160),
  CASE WHEN id <= 166 THEN 1 WHEN id <= 192 THEN 2 WHEN id <= 213 THEN 3 WHEN id <= 269 THEN 4 WHEN id <= 304 THEN 5 WHEN id <= 486 THEN 6 ELSE 7 END FROM n)
SELECT q.id, 'Câu hỏi mẫu số ' || q.id || ' về ' || nhom.name || CASE WHEN yesno THEN ' (câu điểm liệt)' ELSE '' END || ': hãy chọn một phương án đúng.',
  '["Phương án 1","Phương án 2"' || CASE WHEN c > 2 THEN ',"Phương án 3"' ELSE '' END || CASE WHEN c > 3 THEN ',"Phương án 4"' ELSE '' END || ']',
  q.id % c + 1, yesno, CASE q.id WHEN 305 THEN 'hinh_1' WHEN 306 THEN 'hinh_2' END, q.type
FROM q JOIN nhom ON nhom.type = q.type ORDER BY q.id;

-- Exam k of the 450 set: question j (0..19) is j*22 + k.
INSERT INTO tbl_dethi (id, number_question, pass, time, question)
WITH RECURSIVE k(id) AS (SELECT 1 UNION ALL SELECT id + 1 FROM k WHERE id < 8),
e(id, j, s) AS (SELECT id, 0, '' || id FROM k UNION ALL SELECT id, j + 1, s || ',' || ((j + 1) * 22 + id) FROM e WHERE j < 19)
SELECT id, 20, 16, 900000, '[' || s || ']' FROM e WHERE j = 19 ORDER BY id;

-- Exam k of the 600 set: question i (0..34) is i*17 + k.
INSERT INTO tbl_dethi_600 (id, number_question, pass, time, question)
WITH RECURSIVE k(id) AS (SELECT 1 UNION ALL SELECT id + 1 FROM k WHERE id < 20),
e(id, j, s) AS (SELECT id, 0, '' || id FROM k UNION ALL SELECT id, j + 1, s || ',' || ((j + 1) * 17 + id) FROM e WHERE j < 34)
SELECT id, 35, 32, 1320000, '[' || s || ']' FROM e WHERE j = 34 ORDER BY id;

INSERT INTO tbl_law (id, name, short_name) VALUES
(1, 'Luật Giao thông đường bộ (mẫu)', 'Luật GTĐB'),
(2, 'Nghị định xử phạt vi phạm giao thông (mẫu)', 'Nghị định xử phạt'),
(3, 'Quy chuẩn báo hiệu đường bộ (mẫu)', 'Quy chuẩn báo hiệu');

INSERT INTO tbl_chuong (id, id_law, number, name) VALUES
(1, 1, 1, 'Những quy định chung (mẫu)'),
(2, 1, 2, 'Quy tắc giao thông đường bộ (mẫu)'),
(3, 2, 1, 'Quy định chung về xử phạt (mẫu)'),
(4, 2, 2, 'Hành vi vi phạm và mức phạt (mẫu)'),
(5, 3, 1, 'Quy định chung về báo hiệu (mẫu)'),
(6, 3, 2, 'Biển báo và vạch kẻ đường (mẫu)');

-- Article d belongs to chapter (d+1)/2, is numbered 1..4 within its law and holds points 2d-1 and 2d.
INSERT INTO tbl_dieu (id, id_chuong, number, name, description, note, id_diem)
SELECT column1, (column1 + 1) / 2, (column1 - 1) % 4 + 1, column2,
  CASE WHEN column1 % 3 = 0 THEN '' ELSE 'Nội dung (mẫu) của điều: ' || substr(column2, 1, length(column2) - 6) || '.' END,
  CASE WHEN column1 % 2 = 0 THEN 'Ghi chú (mẫu): nội dung chỉ dùng để minh họa.' ELSE '' END,
  '[' || (2 * column1 - 1) || ',' || (2 * column1) || ']'
FROM (VALUES (1, 'Phạm vi điều chỉnh (mẫu)'), (2, 'Giải thích từ ngữ (mẫu)'),
  (3, 'Quy tắc chung khi tham gia giao thông (mẫu)'), (4, 'Tốc độ và khoảng cách giữa các xe (mẫu)'),
  (5, 'Đối tượng bị xử phạt (mẫu)'), (6, 'Hình thức xử phạt (mẫu)'),
  (7, 'Xử phạt người điều khiển ô tô vi phạm tốc độ (mẫu)'), (8, 'Xử phạt người lái xe sử dụng rượu bia (mẫu)'),
  (9, 'Hệ thống báo hiệu đường bộ (mẫu)'), (10, 'Thứ tự hiệu lực của báo hiệu (mẫu)'),
  (11, 'Biển báo cấm và biển báo nguy hiểm (mẫu)'), (12, 'Vạch kẻ đường (mẫu)'))
ORDER BY column1;

-- Point p belongs to article (p+1)/2 and is numbered 1..2 within it.
INSERT INTO tbl_diem (id, id_dieu, number, name)
WITH RECURSIVE n(id) AS (SELECT 1 UNION ALL SELECT id + 1 FROM n WHERE id < 24)
SELECT id, (id + 1) / 2, (id - 1) % 2 + 1, 'Quy định mẫu số ' || id || ' về ' ||
  CASE id % 4 WHEN 1 THEN 'tốc độ tối đa cho phép' WHEN 2 THEN 'nồng độ cồn, rượu bia' WHEN 3 THEN 'khoảng cách an toàn giữa hai xe' ELSE 'đội mũ bảo hiểm và thắt dây an toàn' END || '.'
FROM n ORDER BY id;

-- Each point has clause a, and points not divisible by 3 also clause b; clause ids follow in order.
INSERT INTO tbl_khoan (id_diem, number, name)
WITH RECURSIVE n(id) AS (SELECT 1 UNION ALL SELECT id + 1 FROM n WHERE id < 24),
k(id_diem, number) AS (SELECT id, 'a' FROM n UNION ALL SELECT id, 'b' FROM n WHERE id % 3 > 0)
SELECT id_diem, number, 'Trường hợp mẫu ' || number || ' của quy định số ' || id_diem || ': ' ||
  CASE WHEN number = 'a' THEN 'người lái xe chạy quá tốc độ hoặc có rượu bia' ELSE 'xe dừng, đỗ sai quy định' END || '.'
FROM k ORDER BY id_diem, number;

UPDATE tbl_diem SET id_khoan = (SELECT '[' || min(id) || CASE WHEN count(*) > 1 THEN ',' || max(id) ELSE '' END || ']' FROM tbl_khoan WHERE id_diem = tbl_diem.id);

INSERT INTO tbl_traffice_sign (id, code, name, type) VALUES
(1, 'P.101', 'Đường cấm (mẫu)', 1), (2, 'P.102', 'Cấm đi ngược chiều (mẫu)', 1), (3, 'P.103', 'Cấm xe ô tô (mẫu)', 1),
(4, 'W.201', 'Chỗ ngoặt nguy hiểm (mẫu)', 2), (5, 'W.202', 'Giao nhau với đường sắt (mẫu)', 2), (6, 'W.203', 'Trẻ em (mẫu)', 2),
(7, 'R.301', 'Hướng đi phải theo (mẫu)', 3), (8, 'R.302', 'Tốc độ tối thiểu cho phép (mẫu)', 3), (9, 'R.303', 'Đường dành cho xe thô sơ (mẫu)', 3),
(10, 'I.401', 'Đường ưu tiên (mẫu)', 4), (11, 'I.402', 'Nơi đỗ xe (mẫu)', 4), (12, 'I.403', 'Bệnh viện (mẫu)', 4),
(13, 'S.501', 'Phạm vi tác dụng của biển (mẫu)', 5), (14, 'S.502', 'Khoảng cách đến đối tượng báo hiệu (mẫu)', 5), (15, 'S.503', 'Thời gian áp dụng (mẫu)', 5),
(16, 'V.601', 'Vạch phân chia hai chiều xe chạy (mẫu)', 6), (17, 'V.602', 'Vạch người đi bộ qua đường (mẫu)', 6), (18, 'V.603', 'Vạch dừng xe (mẫu)', 6);
