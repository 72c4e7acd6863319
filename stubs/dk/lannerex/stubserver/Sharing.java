// Stand-in backend part: customers, shares with their recipients' events and analytics, forms and form entries.
package dk.lannerex.stubserver;

import static dk.lannerex.stubserver.SiestaStubServer.*;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

final class Sharing {
    private final SiestaStubServer s;

    record Part(String name, String filename, String type, byte[] data) {}

    Sharing(SiestaStubServer s) {
        this.s = s;
        s.route("GET", API + "front/customers", r -> {
            r.user();
            return page(r.items("customers").stream().map(Sharing::customer).collect(Collectors.toList()), r.qi("page", 1), r.qi("pageSize", 30), null);
        });
        s.route("GET", API + "front/customers/search/{query}", r -> {
            r.user();
            String q = r.p.get("query").toLowerCase(Locale.ROOT);
            return page(r.items("customers").stream().filter(c -> String.join(" ", str(c, "name"), str(c, "lastName"), str(c, "companyName"), str(c, "email"))
                    .toLowerCase(Locale.ROOT).contains(q)).map(Sharing::customer).collect(Collectors.toList()), 1, 50, null);
        });

        s.route("POST", API + "front/shares", r -> {
            r.need("contentsharing.frontshare");
            JsonObject b = r.json(), c = sub(b, "content");
            List<Integer> pubs = objs(arr(c, "publications")).stream().map(p -> num(p, "id", 0)).distinct().collect(Collectors.toList());
            List<String> products = strings(arr(c, "products")), emails = strings(arr(b, "emails"));
            List<Integer> forms = strings(arr(c, "forms")).stream().map(Integer::valueOf).collect(Collectors.toList());
            List<Integer> customers = strings(arr(b, "customer_ids")).stream().map(Integer::valueOf).collect(Collectors.toList());
            if (pubs.size() + products.size() + forms.size() == 0) throw err(422, "Nothing to share");
            List<JsonObject> visible = s.content.visible(r);
            for (int id : pubs) {
                JsonObject p = visible.stream().filter(x -> num(x, "id", 0) == id).findFirst().orElseThrow(() -> err(422, "Unknown publication " + id));
                if (p.has("shareable") && !bool(p, "shareable")) throw err(422, "Publication " + id + " may not be shared");
            }
            for (String sku : products) if (s.shop.bySku(r, sku) == null) throw err(422, "Unknown product " + sku);
            for (int id : forms) if (r.items("forms").stream().noneMatch(x -> num(x, "id", 0) == id)) throw err(422, "Unknown form " + id);
            for (int id : customers) if (r.items("customers").stream().noneMatch(x -> num(x, "id", 0) == id)) throw err(422, "Unknown customer " + id);
            for (String e : emails) if (!EMAIL.matcher(e).matches()) throw err(422, "Invalid email " + e);
            if (customers.isEmpty() && emails.isEmpty() && !bool(b, "send_only_to_self")) throw err(422, "No recipients");
            int id = s.nextId("shares");
            JsonObject share = obj("id", id, "remoteId", token(8), "account", r.account(), "userId", r.uid(), "customerIds", customers,
                    "emails", bool(b, "send_only_to_self") ? List.of(str(r.user(), "email")) : emails, "description", str(b, "description"),
                    "emailCopy", bool(b, "email_copy"), "sendOnlyToSelf", bool(b, "send_only_to_self"),
                    "content", obj("publications", pubs, "products", products, "forms", forms), "createdAt", now(), "updatedAt", now());
            s.seed.getAsJsonArray("shares").add(share);
            return json(201, obj("data", obj("id", id, "remoteId", str(share, "remoteId"))));
        });
        s.route("GET", API + "front/shares", r -> {
            r.need("contentsharing.frontshare");
            Comparator<JsonObject> c = Comparator.comparing((JsonObject x) -> str(x, "createdAt")).thenComparingInt(x -> num(x, "id", 0));
            String sort = r.q("sort") == null ? "-created_at" : r.q("sort");
            if (!sort.replace("-", "").equals("created_at")) throw err(400, "Unknown sort " + sort);
            return page(mine(r).stream().sorted(sort.startsWith("-") ? c.reversed() : c).map(x -> pastShare(x, r)).collect(Collectors.toList()),
                    r.qi("page", 1), r.qi("pageSize", 10), null);
        });
        s.route("GET", API + "front/shares/{id}", r -> {
            r.need("contentsharing.frontshare");
            return details(mine(r).stream().filter(x -> num(x, "id", 0) == r.pi("id")).findFirst().orElseThrow(() -> err(404, "No such share")), r);
        });

        // The recipients' side of a share: the landing page, the shared PDFs and the mail-open pixel record events; reshares are recorded too.
        s.route("GET", "/s/{remoteId}", r -> {
            JsonObject share = byRemote(r);
            record(share, r, "landing_page", 0);
            StringBuilder h = new StringBuilder("<p>" + esc(str(share, "description")) + "</p><ul>");
            for (String id : strings(arr(sub(share, "content"), "publications")))
                h.append("<li><a href=\"/s/").append(str(share, "remoteId")).append("/pubs/").append(id).append("?email=").append(esc(r.q("email"))).append("\">")
                        .append(esc(str(s.content.byId(Integer.parseInt(id)), "title"))).append("</a></li>");
            return html("Shared with you", h + "</ul>");
        });
        s.route("GET", "/s/{remoteId}/pubs/{id}", r -> {
            JsonObject share = byRemote(r);
            if (!strings(arr(sub(share, "content"), "publications")).contains(r.p.get("id"))) throw err(404, "Not in this share");
            record(share, r, "Publication", r.pi("id"));
            return new Res(200, "application/pdf", s.content.pdf(s.content.byId(r.pi("id"))));
        });
        s.route("GET", "/s/{remoteId}/open.png", r -> {
            record(byRemote(r), r, "mail_opened", 0);
            return new Res(200, "image/png", png(1, 1, "open"));
        });
        s.route("POST", "/s/{remoteId}/reshare", r -> {
            JsonObject share = byRemote(r);
            String author = r.q("author"), email = r.q("email");
            if (blank(author) || blank(email) || !EMAIL.matcher(email).matches()) throw err(422, "author and a valid email are required");
            s.seed.getAsJsonArray("reshares").add(obj("shareId", num(share, "id", 0), "author", author, "email", email, "created_at", now()));
            return json(201, obj("data", obj("shareId", num(share, "id", 0))));
        });

        s.route("GET", API + "front/forms", r -> {
            r.user();
            return r.items("forms").stream().map(Sharing::formJson).collect(Collectors.toList());
        });
        s.route("GET", API + "front/forms/{id}", r -> {
            r.user();
            return formJson(form(r, r.pi("id")));
        });
        s.route("POST", API + "front/forms/{id}/entries", r -> json(201, obj("data", obj("id", entry(form(r, r.pi("id")), r, "app")))));
        s.route("GET", "/web/forms/{id}", r -> {
            JsonObject f = form(r, r.pi("id"));
            StringBuilder h = new StringBuilder("<p>" + esc(str(f, "description")) + "</p><form method=\"post\" enctype=\"multipart/form-data\">");
            for (JsonObject fd : objs(arr(formJson(f), "fields"))) {
                String n = "field" + num(fd, "id", 0), type = str(fd, "type");
                List<String> opts = strings(arr(sub(fd, "attributes"), "options"));
                h.append("<p><label>").append(esc(str(fd, "name"))).append("<br>");
                switch (type) {
                    case "textarea" -> h.append("<textarea name=\"").append(n).append("\"></textarea>");
                    case "select", "multiselect" -> {
                        h.append("<select name=\"").append(n).append(type.equals("select") ? "\">" : "[]\" multiple>");
                        for (String o : opts) h.append("<option>").append(esc(o)).append("</option>");
                        h.append("</select>");
                    }
                    case "checkbox" -> h.append("<input type=\"checkbox\" value=\"1\" name=\"").append(n).append("\">");
                    case "image" -> h.append("<input type=\"file\" accept=\"image/*\" name=\"").append(n).append("\">");
                    case "number", "email" -> h.append("<input type=\"").append(type).append("\" name=\"").append(n).append("\">");
                    default -> h.append("<input type=\"text\" name=\"").append(n).append("\">");
                }
                h.append("</label></p>");
            }
            return html(str(f, "name"), h + "<button type=\"submit\">Send</button></form>");
        });
        s.route("POST", "/web/forms/{id}", r -> {
            entry(form(r, r.pi("id")), r, "web");
            return html("Thank you", "<p>Your answers were received.</p>");
        });
    }

    private static JsonObject customer(JsonObject c) {
        JsonObject o = new JsonObject();
        for (String k : new String[]{"id", "name", "lastName", "companyName", "gender", "email", "vatNumber", "birth", "phoneNumber", "createdAt", "updatedAt", "groupId"})
            o.add(k, tree(c.get(k)));
        return o;
    }

    private List<JsonObject> mine(Req r) {
        int uid = r.uid();
        return r.items("shares").stream().filter(x -> num(x, "userId", 0) == uid).collect(Collectors.toList());
    }

    private JsonObject byRemote(Req r) {
        return objs(s.seed.getAsJsonArray("shares")).stream().filter(x -> r.p.get("remoteId").equals(str(x, "remoteId"))).findFirst().orElseThrow(() -> err(404, "No such share"));
    }

    private void record(JsonObject share, Req r, String type, int id) {
        String email = r.q("email");
        if (blank(email)) return;
        s.seed.getAsJsonArray("events").add(obj("shareId", num(share, "id", 0), "email", email.toLowerCase(Locale.ROOT), "type", type, "id", id,
                "duration", r.qi("duration", 0), "at", now()));
    }

    private List<JsonObject> events(JsonObject share) {
        return objs(s.seed.getAsJsonArray("events")).stream().filter(e -> num(e, "shareId", 0) == num(share, "id", 0)).collect(Collectors.toList());
    }

    private JsonObject pastShare(JsonObject x, Req r) {
        JsonObject c = sub(x, "content");
        return obj("id", num(x, "id", 0), "remoteId", str(x, "remoteId"), "emails", arr(x, "emails"), "customers", recipients(x, r),
                "totalFiles", arr(c, "publications").size() + arr(c, "products").size() + arr(c, "forms").size(),
                "createdAt", str(x, "createdAt"), "updatedAt", str(x, "updatedAt"),
                "analytics", obj("visitCount", events(x).stream().filter(e -> "landing_page".equals(str(e, "type"))).count()));
    }

    private List<JsonObject> recipients(JsonObject share, Req r) {
        List<String> ids = strings(arr(share, "customerIds"));
        return r.items("customers").stream().filter(c -> ids.contains(str(c, "id"))).map(Sharing::customer).collect(Collectors.toList());
    }

    /** Visits and total seconds per (type, id) of one recipient's events. */
    private static List<JsonObject> aggregate(List<JsonObject> events, String email) {
        Map<String, JsonObject> m = new LinkedHashMap<>();
        for (JsonObject e : events) {
            if (!email.equalsIgnoreCase(str(e, "email"))) continue;
            JsonObject a = m.computeIfAbsent(str(e, "type") + "#" + num(e, "id", 0), k -> obj("visits", 0, "duration", 0.0, "id", num(e, "id", 0), "type", str(e, "type")));
            a.addProperty("visits", num(a, "visits", 0) + 1);
            a.addProperty("duration", a.get("duration").getAsDouble() + num(e, "duration", 0));
        }
        return new ArrayList<>(m.values());
    }

    private JsonObject details(JsonObject share, Req r) {
        JsonObject c = sub(share, "content");
        List<JsonObject> events = events(share), customers = recipients(share, r);
        List<JsonObject> reshares = objs(s.seed.getAsJsonArray("reshares")).stream().filter(x -> num(x, "shareId", 0) == num(share, "id", 0))
                .map(x -> obj("email", str(x, "email"), "author", str(x, "author"), "created_at", str(x, "created_at"))).collect(Collectors.toList());
        JsonObject byCustomer = new JsonObject(), byEmail = new JsonObject();
        for (JsonObject cu : customers) byCustomer.add(str(cu, "email"), tree(aggregate(events, str(cu, "email"))));
        for (String e : strings(arr(share, "emails"))) byEmail.add(e, tree(aggregate(events, e)));
        for (JsonObject re : reshares) byEmail.add(str(re, "email"), tree(aggregate(events, str(re, "email"))));
        double pubSecs = 0, pageSecs = 0;
        int opens = 0, pages = 0, mails = 0;
        for (JsonObject e : events) {
            switch (str(e, "type")) {
                case "Publication" -> { opens++; pubSecs += num(e, "duration", 0); }
                case "landing_page" -> { pages++; pageSecs += num(e, "duration", 0); }
                default -> mails++;
            }
        }
        JsonObject content = obj(
                "publications", strings(arr(c, "publications")).stream().map(id -> s.content.byId(Integer.parseInt(id))).filter(Objects::nonNull)
                        .map(p -> s.content.pub(p, null)).collect(Collectors.toList()),
                "products", strings(arr(c, "products")).stream().map(sku -> s.shop.bySku(r, sku)).filter(Objects::nonNull)
                        .map(p -> s.shop.product(p, r)).collect(Collectors.toList()),
                "forms", strings(arr(c, "forms")).stream().map(id -> r.items("forms").stream().filter(f -> str(f, "id").equals(id)).findFirst().orElse(null))
                        .filter(Objects::nonNull).map(Sharing::formJson).collect(Collectors.toList()));
        return obj("id", num(share, "id", 0), "remoteId", str(share, "remoteId"), "description", str(share, "description"), "createdAt", str(share, "createdAt"),
                "content", content, "customers", customers, "emails", arr(share, "emails"), "reshares", reshares,
                "analytics", obj("content", obj("customers", byCustomer, "emails", byEmail,
                        "total", obj("visits", opens, "duration", pubSecs, "openings", opens, "email_openings", mails, "page_total", obj("visits", pages, "duration", pageSecs)))));
    }

    private static JsonObject form(Req r, int id) {
        return r.items("forms").stream().filter(f -> num(f, "id", 0) == id).findFirst().orElseThrow(() -> err(404, "No such form"));
    }

    static JsonObject formJson(JsonObject f) {
        int id = num(f, "id", 0), sort = 0;
        JsonArray fields = new JsonArray();
        for (JsonObject fd : objs(arr(f, "fields")))
            fields.add(obj("id", num(fd, "id", 0), "formId", id, "name", str(fd, "name"), "sort", ++sort, "type", str(fd, "type"),
                    "attributes", obj("options", arr(fd, "options"), "required", bool(fd, "required"))));
        return obj("id", id, "name", str(f, "name"), "remoteId", "form-" + id, "url", "{base}/web/forms/" + id, "createdAt", str(f, "createdAt"),
                "description", str(f, "description"), "image", "{base}/img/form-" + id + ".png?w=640&h=320", "fields", fields);
    }

    /** Checks a multipart submission against the form's fields and stores it; returns the entry id. */
    private int entry(JsonObject form, Req r, String source) {
        Map<String, JsonObject> fields = new LinkedHashMap<>();
        for (JsonObject fd : objs(arr(form, "fields"))) fields.put("field" + num(fd, "id", 0), fd);
        JsonObject values = new JsonObject(), files = new JsonObject();
        for (Part pt : multipart(r)) {
            boolean many = pt.name.endsWith("[]");
            String key = many ? pt.name.substring(0, pt.name.length() - 2) : pt.name;
            JsonObject fd = fields.get(key);
            if (fd == null) throw err(422, "Unknown field " + pt.name);
            if (pt.filename != null) {
                if (!"image".equals(str(fd, "type")) || pt.data.length == 0) throw err(422, str(fd, "name") + ": unexpected or empty file");
                files.add(key, obj("filename", pt.filename, "contentType", pt.type, "size", pt.data.length));
            } else if (many) {
                if (!values.has(key)) values.add(key, new JsonArray());
                values.getAsJsonArray(key).add(new String(pt.data, StandardCharsets.UTF_8));
            } else values.addProperty(key, new String(pt.data, StandardCharsets.UTF_8));
        }
        for (Map.Entry<String, JsonObject> e : fields.entrySet()) {
            JsonObject fd = e.getValue();
            String type = str(fd, "type"), name = str(fd, "name");
            JsonElement v = values.get(e.getKey());
            List<String> given = v == null ? List.of() : v.isJsonArray() ? strings(v.getAsJsonArray()) : List.of(v.getAsString());
            boolean present = "image".equals(type) ? files.has(e.getKey()) : given.stream().anyMatch(x -> !x.isBlank());
            if (!present) {
                if (bool(fd, "required")) throw err(422, name + " is required");
                continue;
            }
            List<String> opts = strings(arr(fd, "options"));
            boolean ok = switch (type) {
                case "number" -> given.get(0).trim().matches("[-+]?\\d+([.,]\\d+)?");
                case "email" -> EMAIL.matcher(given.get(0).trim()).matches();
                case "select", "multiselect" -> opts.containsAll(given);
                case "checkbox" -> given.get(0).equals("1") || (given.get(0).equals("0") && !bool(fd, "required"));
                case "image" -> v == null;
                default -> true;
            };
            if (!ok) throw err(422, name + ": invalid value");
        }
        JsonObject u = r.userOrNull();
        int id = s.nextId("entries");
        s.seed.getAsJsonArray("entries").add(obj("id", id, "formId", num(form, "id", 0), "account", r.accountOf(form), "userId", u == null ? null : num(u, "id", 0),
                "source", source, "values", values, "files", files, "createdAt", now()));
        return id;
    }

    static List<Part> multipart(Req r) {
        String ct = r.header("Content-Type"), body = new String(r.body, StandardCharsets.ISO_8859_1), boundary = null;
        if (ct != null && ct.contains("boundary=")) boundary = ct.substring(ct.indexOf("boundary=") + 9).split(";")[0].replace("\"", "").trim();
        else if (body.startsWith("--") && body.contains("\r\n")) boundary = body.substring(2, body.indexOf("\r\n"));
        if (boundary == null) throw err(400, "Expected multipart/form-data");
        List<Part> parts = new ArrayList<>();
        for (String seg : body.split(Pattern.quote("--" + boundary))) {
            int h = seg.indexOf("\r\n\r\n");
            if (seg.startsWith("--") || h < 0) continue;
            String headers = seg.substring(0, h), data = seg.substring(h + 4);
            if (data.endsWith("\r\n")) data = data.substring(0, data.length() - 2);
            Matcher type = Pattern.compile("(?i)content-type:\\s*(\\S+)").matcher(headers);
            parts.add(new Part(attr(headers, "name"), attr(headers, "filename"), type.find() ? type.group(1) : null, data.getBytes(StandardCharsets.ISO_8859_1)));
        }
        return parts;
    }

    private static String attr(String headers, String key) {
        Matcher m = Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? m.group(1) : null;
    }
}
