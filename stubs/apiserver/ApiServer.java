// Stand-in for the shop's API server: answers GET /apps/<appIdentifier> with that app's start
// content, the file stubs/apps/<appIdentifier>.txt; 404 for an unknown app.
package apiserver;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public class ApiServer {

  /** Starts it on 127.0.0.1 at port (0: any free one). */
  public static HttpServer start(int port) throws IOException {
    HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
    server.createContext("/apps/", exchange -> {
      String app = exchange.getRequestURI().getPath().substring("/apps/".length());
      File file = new File("stubs/apps", app + ".txt");
      byte[] body = file.isFile() ? Files.readAllBytes(file.toPath())
          : ("unknown app " + app).getBytes("UTF-8");
      exchange.sendResponseHeaders(file.isFile() ? 200 : 404, body.length);
      exchange.getResponseBody().write(body);
      exchange.close();
    });
    server.start();
    return server;
  }
}
