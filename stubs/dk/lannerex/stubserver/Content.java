// Stand-in backend part: folders, publications, the PDFs made from them, access and search.
package dk.lannerex.stubserver;

import static dk.lannerex.stubserver.SiestaStubServer.*;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.encryption.AccessPermission;
import org.apache.pdfbox.pdmodel.encryption.StandardProtectionPolicy;
import org.apache.pdfbox.pdmodel.font.PDFont;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.apache.pdfbox.pdmodel.interactive.action.PDActionURI;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotationLink;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDBorderStyleDictionary;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.destination.PDPageFitDestination;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.outline.PDDocumentOutline;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.outline.PDOutlineItem;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

final class Content {
    private static final java.util.logging.Logger PDFBOX_LOG = java.util.logging.Logger.getLogger("org.apache.pdfbox");
    static { PDFBOX_LOG.setLevel(java.util.logging.Level.SEVERE); }
    private final SiestaStubServer s;
    private final Map<Integer, byte[]> pdfs = new HashMap<>();
    private final Map<String, Integer> links = new HashMap<>();

    Content(SiestaStubServer s) {
        this.s = s;
        s.route("GET", API + "foldertree", r -> r.items("folders").stream().map(f -> folder(f, r)).collect(Collectors.toList()));
        s.route("GET", API + "foldertree/{id}", r -> folder(r.items("folders").stream().filter(f -> num(f, "id", 0) == r.pi("id")).findFirst()
                .orElseThrow(() -> err(404, "No such folder")), r));
        s.route("GET", API + "foldertree/{id}/pubs", r -> visible(r).stream().filter(p -> num(p, "folderId", 0) == r.pi("id"))
                .skip(r.qi("offset", 0)).limit(r.qi("limit", 30)).map(p -> pub(p, null)).collect(Collectors.toList()));
        s.route("GET", API + "front/pubs", r -> page(visible(r).stream().map(p -> pub(p, null)).collect(Collectors.toList()), r.qi("page", 1), r.qi("pageSize", 30), "publications"));
        s.route("GET", API + "front/critical/publications", r -> {
            r.user();
            return page(visible(r).stream().filter(p -> bool(p, "critical")).map(p -> pub(p, null)).collect(Collectors.toList()), 1, 1000, null);
        });
        s.route("POST", API + "pubs/access", r -> {
            Map<String, Boolean> out = new java.util.LinkedHashMap<>();
            for (JsonElement id : arr(r.json(), "publication_ids")) out.put(id.getAsString(), visible(r).stream().anyMatch(p -> num(p, "id", 0) == id.getAsInt()));
            return out;
        });
        s.route("GET", API + "pubs/search/{keyword}", r -> {
            String kw = keyword(r);
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject p : visible(r)) {
                List<JsonObject> hits = hits(p, kw);
                boolean inTitle = (str(p, "title") + " " + str(p, "description")).toLowerCase(Locale.ROOT).contains(kw.toLowerCase(Locale.ROOT));
                if (inTitle || !hits.isEmpty()) found.add(obj("p", p, "hits", hits, "score", (inTitle ? 1000 : 0) + hits.size()));
            }
            found.sort(Comparator.comparingInt(o -> -num(o, "score", 0)));
            return found.stream().skip(r.qi("offset", 0)).limit(r.qi("limit", 30))
                    .map(o -> {
                        List<JsonObject> h = objs(arr(o, "hits"));
                        return pub(o.getAsJsonObject("p"), tree(h.subList(0, Math.min(3, h.size()))).getAsJsonArray());
                    })
                    .collect(Collectors.toList());
        });
        s.route("GET", API + "pubs/{id}/search/{keyword}", r -> {
            JsonObject p = find(r);
            return pub(p, tree(hits(p, keyword(r))).getAsJsonArray());
        });
        s.route("GET", API + "pubs/{id}", r -> pub(find(r), null));
        s.route("GET", API + "pubs/{id}/downloadlink", r -> {
            JsonObject p = find(r);
            String t = token(16);
            links.put(t, num(p, "id", 0));
            return obj("url", "{base}/files/" + t + "/" + str(p, "slug") + ".pdf");
        });
        s.route("GET", "/files/{token}/{name}", r -> {
            Integer id = links.get(r.p.get("token"));
            if (id == null) throw err(404, "Unknown or expired link");
            return new Res(200, "application/pdf", pdf(byId(id)));
        });
        s.route("GET", "/download-publication/{id}", r -> {
            JsonObject p = byId(r.pi("id"));
            if (p == null || !bool(p, "isPublic")) throw err(404, "No public publication " + r.p.get("id"));
            return new Res(200, "application/pdf", pdf(p));
        });
    }

    private static String keyword(Req r) {
        String kw = r.p.get("keyword").trim();
        if (kw.isEmpty()) throw err(422, "Empty search keyword");
        return kw;
    }

    JsonObject byId(int id) {
        return objs(s.seed.getAsJsonArray("publications")).stream().filter(p -> num(p, "id", 0) == id).findFirst().orElse(null);
    }

    /** Publication of the account that the caller may read; 404 when unknown, 403 when not permitted. */
    JsonObject find(Req r) {
        int id = r.pi("id");
        JsonObject p = r.items("publications").stream().filter(x -> num(x, "id", 0) == id).findFirst().orElseThrow(() -> err(404, "No such publication"));
        if (!visible(r).contains(p)) throw err(403, "No access to this publication");
        return p;
    }

    /** Published publications of the account: public ones, and those in the caller's content groups; by sortOrder. */
    List<JsonObject> visible(Req r) {
        JsonObject m = r.membership();
        List<String> groups = m == null ? List.of() : strings(m.getAsJsonArray("contentGroupIds"));
        Date now = new Date();
        return r.items("publications").stream()
                .filter(p -> !date(str(p, "publishedStart")).after(now) && (str(p, "publishedEnd") == null || date(str(p, "publishedEnd")).after(now)))
                .filter(p -> bool(p, "isPublic") || groups.contains(str(p, "groupId")))
                .sorted(Comparator.comparingInt((JsonObject p) -> num(p, "sortOrder", 0)).thenComparingInt(p -> num(p, "id", 0)))
                .collect(Collectors.toList());
    }

    private JsonObject folder(JsonObject f, Req r) {
        int id = num(f, "id", 0);
        return obj("id", id, "title", str(f, "title"), "image", "{base}/img/folder-" + id + ".png", "parentId", num(f, "parentId", 0),
                "folders", r.items("folders").stream().filter(c -> num(c, "parentId", 0) == id).map(c -> folder(c, r)).collect(Collectors.toList()));
    }

    JsonObject pub(JsonObject p, JsonArray search) {
        int id = num(p, "id", 0);
        JsonObject group = objs(s.seed.getAsJsonArray("contentGroups")).stream().filter(g -> num(g, "id", 0) == num(p, "groupId", 0)).findFirst().orElse(null);
        return obj("id", id, "title", str(p, "title"), "type", "Publication", "file", str(p, "slug") + ".pdf", "image", "{base}/img/pub-" + id + ".png?w=240&h=320",
                "description", str(p, "description"), "remoteId", "pub-" + id, "documentId", "doc-" + id,
                "publicationsGroup", group == null ? "Public" : str(group, "name"), "publicationsGroupId", num(p, "groupId", 0), "publicationsTypeId", 1,
                "folderId", num(p, "folderId", 0), "access", 1, "sortOrder", num(p, "sortOrder", 0), "isPublic", bool(p, "isPublic"),
                "pageCount", arr(p, "pages").size(), "rawSize", pdf(p).length, "slug", str(p, "slug"), "shareable", !p.has("shareable") || bool(p, "shareable"),
                "publishedStart", str(p, "publishedStart"), "publishedEnd", str(p, "publishedEnd"), "updatedAt", str(p, "updatedAt"),
                "publicationUpdatedAt", str(p, "updatedAt"), "search", search == null ? new JsonArray() : search);
    }

    /** Page hits as {pageNo (1-based), highlight:[sentence with the keyword in em tags]}. */
    private static List<JsonObject> hits(JsonObject p, String kw) {
        List<JsonObject> out = new ArrayList<>();
        Pattern pat = Pattern.compile(Pattern.quote(kw), Pattern.CASE_INSENSITIVE);
        List<JsonObject> pages = objs(arr(p, "pages"));
        for (int i = 0; i < pages.size(); i++) {
            List<String> sentences = new ArrayList<>(List.of(str(pages.get(i), "heading")));
            sentences.addAll(List.of(str(pages.get(i), "text").split("(?<=[.!?])\\s+")));
            for (String sentence : sentences) {
                Matcher m = pat.matcher(sentence);
                if (m.find()) out.add(obj("pageNo", i + 1, "highlight", List.of(m.replaceAll(x -> "<em>" + Matcher.quoteReplacement(x.group()) + "</em>"))));
            }
        }
        return out;
    }

    /** The publication's PDF: one page per seed page with its heading in the outline and its links (text, url); page 1 holds a web link and a link to the last page. */
    byte[] pdf(JsonObject p) {
        return pdfs.computeIfAbsent(num(p, "id", 0), id -> {
            try (PDDocument doc = new PDDocument(); ByteArrayOutputStream out = new ByteArrayOutputStream()) {
                PDDocumentOutline outline = new PDDocumentOutline();
                doc.getDocumentCatalog().setDocumentOutline(outline);
                doc.getDocumentInformation().setTitle(str(p, "title"));
                List<JsonObject> pages = objs(arr(p, "pages"));
                for (JsonObject pg : pages) {
                    PDPage page = new PDPage(PDRectangle.A4);
                    doc.addPage(page);
                    List<JsonObject> links = objs(arr(pg, "links"));
                    try (PDPageContentStream cs = new PDPageContentStream(doc, page)) {
                        text(cs, PDType1Font.HELVETICA_BOLD, 18, 780, List.of(str(pg, "heading")));
                        text(cs, PDType1Font.HELVETICA, 12, 745, wrap(str(pg, "text"), PDType1Font.HELVETICA, 12, 495));
                        text(cs, PDType1Font.HELVETICA, 12, 200, links.stream().map(l -> str(l, "text")).collect(Collectors.toList()));
                    }
                    for (int i = 0; i < links.size(); i++) {
                        PDActionURI go = new PDActionURI();
                        go.setURI(str(links.get(i), "url"));
                        page.getAnnotations().add(link(str(links.get(i), "text"), 200 - 16 * i, l -> l.setAction(go)));
                    }
                    PDOutlineItem item = new PDOutlineItem();
                    item.setTitle(str(pg, "heading"));
                    item.setDestination(page);
                    outline.addLast(item);
                }
                PDPage first = doc.getPage(0), last = doc.getPage(pages.size() - 1);
                String url = str(p, "link") != null ? str(p, "link") : "https://www.vendor-site.example";
                String web = "More at " + url, jump = "Go to page " + pages.size() + ": " + str(pages.get(pages.size() - 1), "heading");
                try (PDPageContentStream cs = new PDPageContentStream(doc, first, PDPageContentStream.AppendMode.APPEND, true)) {
                    cs.setNonStrokingColor(0.1f, 0.3f, 0.8f);
                    text(cs, PDType1Font.HELVETICA, 12, 120, List.of(web, jump));
                }
                PDActionURI action = new PDActionURI();
                action.setURI(url);
                PDPageFitDestination dest = new PDPageFitDestination();
                dest.setPage(last);
                first.getAnnotations().add(link(web, 120, l -> l.setAction(action)));
                first.getAnnotations().add(link(jump, 104, l -> l.setDestination(dest)));
                if (str(p, "password") != null) {
                    StandardProtectionPolicy policy = new StandardProtectionPolicy("owner-" + id, str(p, "password"), new AccessPermission());
                    policy.setEncryptionKeyLength(128);
                    doc.protect(policy);
                }
                doc.save(out);
                return out.toByteArray();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        });
    }

    private static PDAnnotationLink link(String text, float y, java.util.function.Consumer<PDAnnotationLink> target) {
        PDAnnotationLink l = new PDAnnotationLink();
        try {
            l.setRectangle(new PDRectangle(50, y - 3, PDType1Font.HELVETICA.getStringWidth(text) / 1000 * 12, 15));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        PDBorderStyleDictionary border = new PDBorderStyleDictionary();
        border.setWidth(0);
        l.setBorderStyle(border);
        target.accept(l);
        return l;
    }

    private static void text(PDPageContentStream cs, PDFont font, float size, float y, List<String> lines) throws IOException {
        cs.beginText();
        cs.setFont(font, size);
        cs.setLeading(size + 4);
        cs.newLineAtOffset(50, y);
        for (String line : lines) {
            cs.showText(line);
            cs.newLine();
        }
        cs.endText();
    }

    private static List<String> wrap(String text, PDFont font, float size, float width) throws IOException {
        List<String> lines = new ArrayList<>();
        StringBuilder line = new StringBuilder();
        for (String word : text.split("\\s+")) {
            String next = line.length() == 0 ? word : line + " " + word;
            if (font.getStringWidth(next) / 1000 * size > width && line.length() > 0) {
                lines.add(line.toString());
                line = new StringBuilder(word);
            } else line = new StringBuilder(next);
        }
        if (line.length() > 0) lines.add(line.toString());
        return lines;
    }
}
