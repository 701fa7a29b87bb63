// Plain stand-in for the ad server's SOAP service
// http://www.adserver.example/advmanagement/ws_advmanagement.asmx (namespace ns_advmanagement),
// which cannot be had here. It listens on 127.0.0.1 only and answers from a small data file
// (ws_advmanagement.properties beside this file): get_advdetail,
// get_app_packagename_listbanner_icon, get_app_packagename_listbanner and request_clickcounter.
// An unknown method or package gets a soap:Fault. It needs only the JDK.
//
// Run it by hand from the project root (port and data file are optional):
//   java stubs/standin/AdServerStandIn.java 8080 stubs/standin/ws_advmanagement.properties
// and point the app at it through the JVM's proxy setting, which leaves the URL in the code as it
// is: start the JVM that runs the app with -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=8080.
// Tests: AdServerStandIn.start(0, new File(AdServerStandIn.DATA_FILE)), then set those two
// System properties to 127.0.0.1 and port(); stop() at the end.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * The ad-server stand-in: one SOAP 1.1 endpoint on loopback, answering from a data file and
 * keeping the click reports it receives.
 */
public final class AdServerStandIn {

    /** The sample data file, relative to the project root. */
    public static final String DATA_FILE = "stubs/standin/ws_advmanagement.properties";

    private static final String PATH = "/advmanagement/ws_advmanagement.asmx";
    private static final String NAMESPACE = "ns_advmanagement";
    private static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";

    /** One tap reported through request_clickcounter. */
    public static final class Click {
        /** The promoted package that was tapped. */
        public final String clickedpackage;
        /** The app the tap came from. */
        public final String packagename;
        /** The kind of place tapped, e.g. "icon". */
        public final String kind;

        Click(String clickedpackage, String packagename, String kind) {
            this.clickedpackage = clickedpackage;
            this.packagename = packagename;
            this.kind = kind;
        }

        @Override
        public String toString() {
            return clickedpackage + " from " + packagename + " (" + kind + ")";
        }
    }

    /** A request the service refuses; sent back as a soap:Fault. */
    private static final class Fault extends Exception {
        Fault(String message) {
            super(message);
        }
    }

    private final Properties data = new Properties();
    private final List<Click> clicks = new CopyOnWriteArrayList<Click>();
    private final HttpServer server;

    private AdServerStandIn(int port, File dataFile) throws IOException {
        try (Reader in = Files.newBufferedReader(dataFile.toPath(), StandardCharsets.UTF_8)) {
            data.load(in);
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        // Through a proxy setting the request line holds the absolute URL; its path still
        // lands in this context.
        server.createContext("/", this::handle);
    }

    /** Starts a stand-in on 127.0.0.1 with the given port (0: any free one) and data file. */
    public static AdServerStandIn start(int port, File dataFile) throws IOException {
        AdServerStandIn standIn = new AdServerStandIn(port, dataFile);
        standIn.server.start();
        return standIn;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The click reports received so far, oldest first. */
    public List<Click> clicks() {
        return new ArrayList<Click>(clicks);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        File dataFile = new File(args.length > 1 ? args[1] : DATA_FILE);
        AdServerStandIn standIn = start(port, dataFile);
        System.out.println("Ad server stand-in on 127.0.0.1:" + standIn.port() + " with " + dataFile
                + "; run the app with -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=" + standIn.port());
    }

    private void handle(HttpExchange exchange) throws IOException {
        byte[] request;
        try (InputStream in = exchange.getRequestBody()) {
            request = in.readAllBytes();
        }
        if (!"POST".equals(exchange.getRequestMethod()) || !PATH.equals(exchange.getRequestURI().getPath())) {
            send(exchange, 404, "text/plain; charset=utf-8", "Not found");
            return;
        }
        int status = 200;
        String body;
        try {
            body = answer(exchange.getRequestHeaders().getFirst("SOAPAction"), request);
        } catch (Fault f) {
            status = 500;
            body = "<soap:Fault><faultcode>soap:Client</faultcode><faultstring>" + escape(f.getMessage())
                    + "</faultstring><detail/></soap:Fault>";
        }
        send(exchange, status, "text/xml; charset=utf-8", "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
                + "<soap:Envelope xmlns:soap=\"" + ENV + "\"><soap:Body>" + body + "</soap:Body></soap:Envelope>");
    }

    /** The reply body for one request envelope. */
    private String answer(String soapAction, byte[] request) throws Fault {
        Element method;
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            Element envelope = factory.newDocumentBuilder()
                    .parse(new ByteArrayInputStream(request)).getDocumentElement();
            method = firstElement(child(envelope, ENV, "Body"));
        } catch (Exception e) {
            throw new Fault("Malformed SOAP request: " + e.getMessage());
        }
        if (method == null || !NAMESPACE.equals(method.getNamespaceURI())) {
            throw new Fault("No method of namespace " + NAMESPACE + " in the request body");
        }
        String name = method.getLocalName();
        String action = soapAction == null ? "" : soapAction.replace("\"", "");
        if (!action.equals(NAMESPACE + "/" + name)) {
            throw new Fault("SOAPAction '" + action + "' does not match method " + name);
        }
        String result;
        switch (name) {
        case "get_advdetail":
            result = strings(lookup("advdetail.", param(method, "packagename")));
            break;
        case "get_app_packagename_listbanner_icon":
            result = strings(lookup("packages.", param(method, "packagename")));
            break;
        case "get_app_packagename_listbanner":
            result = strings(lookup("names.", param(method, "packagename")));
            break;
        case "request_clickcounter":
            clicks.add(new Click(param(method, "clickedpackage"), param(method, "packagename"),
                    param(method, "kind")));
            result = "ok";
            break;
        default:
            throw new Fault("Unknown method " + name);
        }
        return "<" + name + "Response xmlns=\"" + NAMESPACE + "\"><" + name + "Result>" + result
                + "</" + name + "Result></" + name + "Response>";
    }

    private String lookup(String prefix, String packagename) throws Fault {
        String value = data.getProperty(prefix + packagename);
        if (value == null) {
            throw new Fault("Unknown packagename " + packagename);
        }
        return value;
    }

    /** A comma-separated list as <string> elements. */
    private static String strings(String list) {
        StringBuilder sb = new StringBuilder();
        for (String item : list.split(",")) {
            if (!item.trim().isEmpty()) {
                sb.append("<string>").append(escape(item.trim())).append("</string>");
            }
        }
        return sb.toString();
    }

    /** The text of the method's parameter element (its namespace may be the method's or none). */
    private static String param(Element method, String name) throws Fault {
        Element e = child(method, null, name);
        if (e == null) {
            throw new Fault("Missing parameter " + name);
        }
        return e.getTextContent();
    }

    private static Element child(Element parent, String namespace, String localName) {
        if (parent == null) {
            return null;
        }
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && localName.equals(n.getLocalName())
                    && (namespace == null || namespace.equals(n.getNamespaceURI()))) {
                return (Element) n;
            }
        }
        return null;
    }

    private static Element firstElement(Element parent) {
        for (Node n = parent == null ? null : parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) {
                return (Element) n;
            }
        }
        return null;
    }

    private static void send(HttpExchange exchange, int status, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
