package com.drarevel.misrel_mostaabal.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

/** The stand-in's routes for the student's records and the school's calendar (see SchoolServer). */
final class RecordRoutes {

    private static final String USER = ".*/SchoolSevices/api/SchoolKey/74/User/(\\d+)/";
    /** The app's dates in the path, e.g. 10-5-2026. */
    private static final DateTimeFormatter APP_DATE = DateTimeFormatter.ofPattern("M-d-yyyy");

    static void register(final SchoolServer s) {
        // the school's events for the calendar, in the asked language
        s.route("GET", ".*/SchoolSevices/api/(\\w+)/SchoolKey/74/GetEvenents", r -> {
            boolean ar = r.group(1).equals("ar");
            JsonArray events = new JsonArray();
            for (JsonElement e : s.table("events")) {
                JsonObject ev = e.getAsJsonObject(), item = new JsonObject();
                item.add("Name", ev.get(ar ? "NameAr" : "Name"));
                item.add("Description", ev.get(ar ? "DescriptionAr" : "Description"));
                item.add("EventDate", ev.get("EventDate"));
                events.add(item);
            }
            return SchoolServer.answer(200, "Events", events);
        });

        // the student's absences and leave permissions between two days
        s.route("GET", USER + "GetAbsences/From/([^/]+)/To/([^/]+)",
                r -> SchoolServer.answer(200, "Absences", between(s, "absences", "AbsenceDate", "Notes", r)));
        s.route("GET", USER + "GetLeavePermissions/From/([^/]+)/To/([^/]+)",
                r -> SchoolServer.answer(200, "LeavePermissions", between(s, "leavePermissions", "PerDate", "Reasone", r)));

        // the school years in which the student has records of that type
        s.route("GET", USER + "GetStudentYears/(\\w+)", r -> {
            JsonArray years = new JsonArray();
            for (JsonObject row : rows(s, "studentYears", "StudentId", r.group(1))) {
                if (row.get("Type").getAsString().equals(r.group(2))) {
                    years.add(row.get("Year"));
                }
            }
            return SchoolServer.answer(200, "StudentYears", years);
        });

        // the results of a year and semester (form Year, Type)
        s.route("POST", USER + "StudentResult", r -> {
            JsonArray results = new JsonArray();
            for (JsonObject row : rows(s, "results", "StudentId", r.group(1))) {
                if (row.get("Year").getAsString().equals(r.form.get("Year"))
                        && row.get("Type").getAsString().equals(r.form.get("Type"))) {
                    results.add(copy(row, "Subject", "High", "Degree"));
                }
            }
            return SchoolServer.answer(200, "StudentResult", results);
        });

        // the account ledger of a year and its totals (balance = debit - credit)
        s.route("GET", USER + "GetStudentQued", r -> {
            JsonArray entries = new JsonArray();
            double debit = 0, credit = 0;
            for (JsonObject row : rows(s, "accounts", "StudentId", r.group(1))) {
                if (row.get("Year").getAsString().equals(r.query.get("Year"))) {
                    entries.add(copy(row, "QuedNum", "QuedSanadNum", "QuedPostDate", "QuedAmountD", "QuedAmountC",
                            "QuedDiscr", "QuedSanadKind"));
                    debit += row.get("QuedAmountD").getAsDouble();
                    credit += row.get("QuedAmountC").getAsDouble();
                }
            }
            JsonObject quedes = new JsonObject();
            quedes.addProperty("TotalQuedAmountD", debit);
            quedes.addProperty("TotalQuedAmountC", credit);
            quedes.addProperty("Total", debit - credit);
            quedes.add("QuedApi", entries);
            return SchoolServer.answer(200, "Quedes", quedes);
        });

        // the exam and lesson table pictures of a term; the exam table's "~/" path is also the Message
        s.route("GET", USER + "StudentExameTable/Term/(\\w+)", r -> {
            JsonObject table = term(s, "examTables", "StudentId", r);
            JsonObject answer = SchoolServer.answer(table == null ? 404 : 200, "exametable",
                    table == null ? JsonNull.INSTANCE : copy(table, "ID", "SubPhasID", "Year", "Term", "TablePic"));
            if (table != null) {
                answer.add("Message", table.get("TablePic"));
            }
            return answer;
        });
        s.route("GET", USER + "StudentLessonsTable/Term/(\\w+)", r -> {
            JsonObject table = term(s, "lessonTables", "UserID", r);
            return SchoolServer.answer(table == null ? 404 : 200, "Lesson", table == null ? JsonNull.INSTANCE : table);
        });

        // the student's lessons of each day
        s.route("GET", USER + "StudentLessonsTabledataTABLE", r -> {
            JsonArray days = new JsonArray(), listDays = new JsonArray();
            for (JsonObject row : rows(s, "lessonTableDetails", "StudentId", r.group(1))) {
                days = row.getAsJsonArray("allListSession");
            }
            for (JsonElement d : days) {
                JsonObject day = new JsonObject();
                day.add("dayName", d.getAsJsonObject().get("dayname"));
                day.add("dayId", d.getAsJsonObject().get("dayId"));
                listDays.add(day);
            }
            JsonObject table = new JsonObject();
            table.add("allListSession", days);
            table.add("listDays", listDays);
            table.addProperty("message", "Successful-Inquery");
            JsonArray answer = new JsonArray();
            answer.add(table);
            return answer;
        });

        // the student's weekly plans and paper work
        s.route("GET", USER + "Studentlearnplans", r -> {
            JsonArray plans = new JsonArray();
            for (JsonObject row : rows(s, "weeklyPlans", "StudentId", r.group(1))) {
                plans.add(copy(row, "ID", "SubPhaseName", "PhaseName", "Date", "planes"));
            }
            return plans;
        });
        s.route("GET", USER + "studentAttch", r -> {
            JsonArray papers = new JsonArray();
            for (JsonObject row : rows(s, "paperWork", "StudentId", r.group(1))) {
                papers.add(copy(row, "Notes", "Attach"));
            }
            return papers;
        });
    }

    /** The rows of a table that belong to the student. */
    private static List<JsonObject> rows(SchoolServer s, String table, String field, String id) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : s.table(table)) {
            if (e.getAsJsonObject().get(field).getAsString().equals(id)) {
                rows.add(e.getAsJsonObject());
            }
        }
        return rows;
    }

    private static JsonObject copy(JsonObject row, String... fields) {
        JsonObject o = new JsonObject();
        for (String f : fields) {
            o.add(f, row.get(f));
        }
        return o;
    }

    /** The student's dated rows (ISO dates in the data) from the path's first day to its second, both included. */
    private static JsonArray between(SchoolServer s, String table, String dateField, String textField,
                                     SchoolServer.Request r) {
        LocalDate from = LocalDate.parse(r.group(2), APP_DATE), to = LocalDate.parse(r.group(3), APP_DATE);
        JsonArray found = new JsonArray();
        for (JsonObject row : rows(s, table, "StudentId", r.group(1))) {
            LocalDate day = LocalDate.parse(row.get(dateField).getAsString().substring(0, 10));
            if (!day.isBefore(from) && !day.isAfter(to)) {
                found.add(copy(row, dateField, textField));
            }
        }
        return found;
    }

    /** The student's table picture of the path's term, or null. */
    private static JsonObject term(SchoolServer s, String table, String field, SchoolServer.Request r) {
        for (JsonObject row : rows(s, table, field, r.group(1))) {
            if (row.get("Term").getAsString().equalsIgnoreCase(r.group(2))) {
                return row;
            }
        }
        return null;
    }
}
