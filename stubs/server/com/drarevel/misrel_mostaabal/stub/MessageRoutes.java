package com.drarevel.misrel_mostaabal.stub;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * The stand-in's routes for the school's messages (see SchoolServer): the mailbox lists, the
 * teachers and employees one can write to, the chats and their threads, sending messages and
 * replies, and the attachments sent with them. One store, the "messages" table: what one user
 * sends shows in the other's lists and threads.
 */
final class MessageRoutes {

    private static final String FILES = "~/Uploads/messages/";

    static void register(final SchoolServer s) {
        s.route("GET", ".*/api/lastmessages/GetrecevedMessageBy/SchoolKey/74/User/(\\w+)/Student/(\\w+)/all/(\\w+)",
                r -> mailbox(s, "To", "From", r.group(1), r.group(2), r.group(3)));
        s.route("GET", ".*/api/lastmessages/GetsentMessageBy/SchoolKey/74/User/(\\w+)/(\\w+)/all/(\\w+)",
                r -> mailbox(s, "From", "To", r.group(1), r.group(2), r.group(3)));
        s.route("POST", ".*/SchoolSevices/api/SendMessage", r -> {
            JsonObject b = r.json().getAsJsonObject();
            store(s, b.get("From").getAsInt(), b.get("To").getAsInt(), b.get("StudentId"), b.get("Subject").getAsString(),
                    b.get("Message").getAsString(), b);
            return SchoolServer.answer(200, "Response", new JsonPrimitive("Message sent"));
        });
        s.route("GET", ".*/SchoolSevices/api/SchoolKey/74/User/(\\d+)/GetAllStudnetTeachers", r -> {
            JsonArray teachers = new JsonArray();
            for (JsonElement e : s.table("subjects")) {
                JsonObject subject = e.getAsJsonObject();
                JsonObject t = new JsonObject();
                t.add("Id", subject.get("TeacherId"));
                t.addProperty("Name", name(s, subject.get("TeacherId").getAsInt()));
                if (subject.getAsJsonArray("Students").contains(new JsonPrimitive(r.intGroup(1))) && !teachers.contains(t)) {
                    teachers.add(t);
                }
            }
            return SchoolServer.answer(teachers.size() > 0 ? 200 : 404, "TeachersData", teachers);
        });
        s.route("GET", ".*/api/lastmessages/Getalladminemployee/SchoolKey/74", r -> {
            JsonArray employees = new JsonArray();
            for (JsonElement e : s.table("users")) {
                if (e.getAsJsonObject().get("UserType").getAsString().equals("Employee")) {
                    JsonObject o = new JsonObject();
                    o.add("Name", e.getAsJsonObject().get("Name"));
                    o.add("UserID", e.getAsJsonObject().get("UserID"));
                    employees.add(o);
                }
            }
            return employees;
        });
        s.route("GET", ".*/api/lastmessages/Getchates/SchoolKey/74/userid/(\\d+)",
                r -> chats(s, r.intGroup(1), null));
        s.route("GET", ".*/api/lastmessages/Getchatestoparentbystudent/SchoolKey/74/userid/(\\d+)/Student/(\\d+)",
                r -> chats(s, r.intGroup(1), r.group(2)));
        s.route("GET", ".*/api/lastmessages/Getmessagedatachat/SchoolKey/74/userid/(\\d+)/atheruserid/(\\d+)",
                r -> thread(s, r.intGroup(1), r.intGroup(2), null));
        s.route("GET", ".*/api/lastmessages/Getmessagedatachataboutstuden/SchoolKey/74/userid/(\\d+)/atheruserid/(\\d+)/Student/(\\d+)",
                r -> thread(s, r.intGroup(1), r.intGroup(2), r.group(3)));
        s.route("POST", ".*/api/lastmessages/SendMessage", r -> {
            JsonObject b = r.json().getAsJsonObject();
            store(s, b.get("UserID").getAsInt(), b.get("ToId").getAsInt(), b.get("StudentUserId"), b.get("Subject").getAsString(),
                    b.get("Message").getAsString(), b);
            return response("Message sent");
        });
        s.route("POST", ".*/api/lastmessages/Sendreplayonmessage", r -> {
            JsonObject b = r.json().getAsJsonObject();
            JsonObject message = s.find("messages", "Id", b.get("MessageId").getAsString());
            int id = 0;
            for (JsonElement m : s.table("messages")) {
                for (JsonElement reply : m.getAsJsonObject().getAsJsonArray("Replies")) {
                    id = Math.max(id, reply.getAsJsonObject().get("Id").getAsInt());
                }
            }
            JsonObject reply = new JsonObject();
            reply.addProperty("Id", id + 1);
            reply.add("From", b.get("UserID"));
            reply.add("Message", b.get("Message"));
            attach(reply, b, message.get("Id") + "-" + (id + 1));
            reply.addProperty("Date", now());
            reply.addProperty("Read", false);
            message.getAsJsonArray("Replies").add(reply);
            return response("Reply sent");
        });
        s.route("GET", ".*/Uploads/messages/([^/]+)", r -> {
            String path = FILES + r.group(1);
            for (JsonElement e : s.table("messages")) {
                JsonArray rows = new JsonArray();
                rows.add(e);
                rows.addAll(e.getAsJsonObject().getAsJsonArray("Replies"));
                for (JsonElement row : rows) {
                    JsonObject o = row.getAsJsonObject();
                    if (o.has("File") && path.equals(o.get("Attachment").getAsString())) {
                        return new SchoolServer.Reply(200, "application/octet-stream",
                                Base64.getDecoder().decode(o.get("File").getAsString()));
                    }
                }
            }
            return new SchoolServer.Reply(200, "application/octet-stream", new byte[0]);
        });
    }

    /** Received (mine = "To") or sent (mine = "From") messages of a user; all of them or those about one student. */
    private static Object mailbox(SchoolServer s, String mine, String other, String user, String student, String all) {
        JsonArray list = new JsonArray();
        JsonArray messages = s.table("messages");
        for (int i = messages.size() - 1; i >= 0; i--) {
            JsonObject m = messages.get(i).getAsJsonObject();
            if (m.get(mine).getAsString().equals(user) && (all.equals("true") || student.equals(text(m.get("StudentId"))))) {
                JsonObject o = new JsonObject();
                o.add("Id", m.get("Id"));
                o.addProperty("name", name(s, m.get(other).getAsInt()));
                o.add("Subject", m.get("Subject"));
                o.add("Message1", m.get("Message"));
                o.add("Attachment1", m.get("Attachment"));
                o.add("Date", m.get("Date"));
                JsonArray replies = new JsonArray();
                for (JsonElement e : m.getAsJsonArray("Replies")) {
                    JsonObject reply = e.getAsJsonObject();
                    JsonObject d = new JsonObject();
                    d.add("replayId", reply.get("Id"));
                    d.addProperty("replayname", name(s, reply.get("From").getAsInt()));
                    d.add("replayMessage1", reply.get("Message"));
                    d.add("replayAttachment1", reply.get("Attachment"));
                    d.add("replayDate", reply.get("Date"));
                    // a reply is unread for the user only when another one wrote it and it was not read
                    boolean read = reply.get("Read").getAsBoolean() || reply.get("From").getAsString().equals(user);
                    d.addProperty("replayread", read ? "True" : "False");
                    replies.add(d);
                }
                o.add("messagedata", replies);
                list.add(o);
            }
        }
        // the app reads every field with org.json, so absent attachments go out as null
        return new SchoolServer.Reply(200, "application/json; charset=utf-8",
                new GsonBuilder().serializeNulls().create().toJson(list).getBytes(StandardCharsets.UTF_8));
    }

    /** The people a user has messages with (about one student, if given), with the count of what they wrote unread. */
    private static JsonArray chats(SchoolServer s, int user, String student) {
        Map<Integer, Integer> unread = new LinkedHashMap<>();
        for (JsonElement e : s.table("messages")) {
            JsonObject m = e.getAsJsonObject();
            int from = m.get("From").getAsInt();
            int to = m.get("To").getAsInt();
            if ((from == user || to == user) && (student == null || student.equals(text(m.get("StudentId"))))) {
                int other = from == user ? to : from;
                int count = from == other && !m.get("Read").getAsBoolean() ? 1 : 0;
                for (JsonElement reply : m.getAsJsonArray("Replies")) {
                    JsonObject r = reply.getAsJsonObject();
                    count += r.get("From").getAsInt() == other && !r.get("Read").getAsBoolean() ? 1 : 0;
                }
                unread.put(other, unread.containsKey(other) ? unread.get(other) + count : count);
            }
        }
        JsonArray list = new JsonArray();
        for (Map.Entry<Integer, Integer> chat : unread.entrySet()) {
            JsonObject o = new JsonObject();
            o.addProperty("name", name(s, chat.getKey()));
            o.addProperty("antherUserID", chat.getKey());
            o.addProperty("curuser", user);
            o.addProperty("Read", String.valueOf(chat.getValue()));
            list.add(o);
        }
        return list;
    }

    /** The messages between two users (about one student, if given), each with its attachment and its replies. */
    private static JsonArray thread(SchoolServer s, int user, int other, String student) {
        JsonArray list = new JsonArray();
        for (JsonElement e : s.table("messages")) {
            JsonObject m = e.getAsJsonObject();
            int from = m.get("From").getAsInt();
            int to = m.get("To").getAsInt();
            if ((from == user && to == other || from == other && to == user)
                    && (student == null || student.equals(text(m.get("StudentId"))))) {
                JsonObject o = new JsonObject();
                o.add("Id", m.get("Id"));
                o.addProperty("name", name(s, from));
                o.add("Subject", m.get("Subject"));
                o.add("Message1", m.get("Message"));
                o.add("Date", m.get("Date"));
                o.addProperty("C_From", from);
                o.addProperty("C_To", to);
                o.addProperty("antherUserID", other);
                o.addProperty("curuser", user);
                o.add("Read", m.get("Read"));
                o.add("messagefiledata", files(m));
                JsonArray comments = new JsonArray();
                for (JsonElement reply : m.getAsJsonArray("Replies")) {
                    JsonObject r = reply.getAsJsonObject();
                    JsonObject c = new JsonObject();
                    c.add("Id", r.get("Id"));
                    c.add("MessageID", m.get("Id"));
                    c.add("C_From", r.get("From"));
                    c.addProperty("Subject", "");
                    c.add("Message", r.get("Message"));
                    c.add("messagefiledata", files(r));
                    comments.add(c);
                }
                o.add("commentes", comments);
                list.add(o);
            }
        }
        return list;
    }

    private static JsonArray files(JsonObject row) {
        JsonArray files = new JsonArray();
        if (!text(row.get("Attachment")).isEmpty()) {
            JsonObject f = new JsonObject();
            f.add("id", row.get("Id"));
            f.add("filedata", row.get("Attachment"));
            files.add(f);
        }
        return files;
    }

    /** Stores a new message; one that a student writes is about that student. */
    private static void store(SchoolServer s, int from, int to, JsonElement studentId, String subject, String message, JsonObject body) {
        JsonArray messages = s.table("messages");
        int id = messages.size() == 0 ? 1 : messages.get(messages.size() - 1).getAsJsonObject().get("Id").getAsInt() + 1;
        boolean student = s.find("users", "UserID", from).get("UserType").getAsString().equals("Student");
        JsonObject m = new JsonObject();
        m.addProperty("Id", id);
        m.addProperty("From", from);
        m.addProperty("To", to);
        if (!text(studentId).isEmpty()) {
            m.addProperty("StudentId", studentId.getAsInt());
        } else if (student) {
            m.addProperty("StudentId", from);
        }
        m.addProperty("Subject", subject);
        m.addProperty("Message", message);
        m.addProperty("Date", now());
        attach(m, body, String.valueOf(id));
        m.addProperty("Read", false);
        m.add("Replies", new JsonArray());
        messages.add(m);
    }

    /** Decodes a base64 attachment, if any, and keeps it under the path that the answers name. */
    private static void attach(JsonObject row, JsonObject body, String fileName) {
        if (text(body.get("Attachment")).isEmpty()) {
            row.add("Attachment", null);
            return;
        }
        byte[] bytes = Base64.getMimeDecoder().decode(body.get("Attachment").getAsString());
        row.addProperty("Attachment", FILES + fileName + "." + text(body.get("ContentType")));
        row.addProperty("File", Base64.getEncoder().encodeToString(bytes));
    }

    private static JsonObject response(String text) {
        JsonObject o = new JsonObject();
        o.addProperty("Response", text);
        return o;
    }

    private static String name(SchoolServer s, int userId) {
        return s.find("users", "UserID", userId).get("Name").getAsString();
    }

    private static String text(JsonElement e) {
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static String now() {
        return new SimpleDateFormat("M/d/yyyy h:mm:ss a", Locale.US).format(new Date());
    }
}
