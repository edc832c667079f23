package com.drarevel.misrel_mostaabal.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Base64;
import java.util.Collections;
import java.util.Map;

/**
 * The stand-in's routes for homework (see SchoolServer): the student's subjects, the true/false exams
 * and the answers posted to them, the homework attachments and the pupils' uploaded answers.
 */
final class HomeworkRoutes {

    private static final DateTimeFormatter APP_DATE = DateTimeFormatter.ofPattern("M/d/yyyy");

    static void register(final SchoolServer s) {
        s.route("GET", ".*/SchoolSevices/api/(\\w+)/SchoolKey/74/User/(\\d+)/Subjects", r -> {
            JsonArray subjects = new JsonArray();
            for (JsonElement e : s.table("subjects")) {
                JsonObject row = e.getAsJsonObject();
                if (takes(row, r.group(2))) {
                    JsonObject subject = new JsonObject();
                    subject.add("Id", row.get("Id"));
                    subject.add("Name", row.get(r.group(1).equals("ar") ? "NameAr" : "Name"));
                    subjects.add(subject);
                }
            }
            return SchoolServer.answer(200, "Subjects", subjects);
        });
        s.route("POST", ".*/api/Exam/GetRightORwrongExame", r -> forStudent(s, "tfExams", r.form));
        s.route("POST", ".*/api/Exam/GetHomeWorkAttachments", r -> forStudent(s, "homeworkAttachments", r.form));
        s.route("POST", ".*/api/Exam/PostRightORwrongExame/(\\d+)/74/(\\d+)", r -> {
            for (JsonElement e : r.json().getAsJsonArray()) {
                JsonObject answer = e.getAsJsonObject();
                answer.addProperty("StudentId", r.intGroup(1));
                answer.addProperty("SubjectId", r.intGroup(2));
                s.table("tfExamAnswers").add(answer);
            }
            return Collections.singletonList(Collections.singletonMap("Response", "Done"));
        });
        s.route("POST", ".*/api/Exam/PostAttachments", r -> {
            JsonObject upload = r.json().getAsJsonObject();
            if (s.find("homeworkAttachments", "Id", upload.get("AttachmentId").getAsInt()) == null) {
                return Collections.singletonMap("Response", "Homework not found");
            }
            byte[] file = Base64.getMimeDecoder().decode(upload.get("Src").getAsString());
            upload.addProperty("Src", Base64.getEncoder().encodeToString(file));
            s.table("homeworkUploads").add(upload);
            return Collections.singletonMap("Response", "Done");
        });
    }

    /** The rows of the student's subjects (or the one asked for) written between From and To. */
    private static JsonArray forStudent(SchoolServer s, String table, Map<String, String> form) {
        JsonArray rows = new JsonArray();
        LocalDate from = LocalDate.parse(form.get("From"), APP_DATE);
        LocalDate to = LocalDate.parse(form.get("To"), APP_DATE);
        for (JsonElement e : s.table(table)) {
            JsonObject row = e.getAsJsonObject();
            String subject = row.get("SubjectId").getAsString();
            LocalDate written = LocalDate.parse(row.get("WriteDate").getAsString().substring(0, 10));
            if ((form.get("SubjectId").isEmpty() || form.get("SubjectId").equals(subject))
                    && takes(s.find("subjects", "Id", subject), form.get("UserId"))
                    && !written.isBefore(from) && !written.isAfter(to)) {
                rows.add(row);
            }
        }
        return rows;
    }

    private static boolean takes(JsonObject subject, String student) {
        for (JsonElement id : subject.getAsJsonArray("Students")) {
            if (id.getAsString().equals(student)) {
                return true;
            }
        }
        return false;
    }
}
