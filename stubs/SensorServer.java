// Stand-in for the sensor web service, which can't be had here. Run as
// java stubs/SensorServer.java PORT READINGS_FILE (lines "SITE V1 ... V9", read on each request).
package stubs;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

public class SensorServer {
	public static void main(String[] args) throws Exception {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
		server.createContext("/Moisture/SensorValue.aspx", exchange -> {
			String site = String.valueOf(exchange.getRequestURI().getQuery()).replaceFirst(".*Query=", "");
			StringBuilder values = new StringBuilder();
			for (String line : Files.readAllLines(Paths.get(args[1]))) {
				String[] reading = line.trim().split("\\s+");
				if (reading.length < 10 || !reading[0].equals(site)) continue;
				values.append(values.length() == 0 ? "{" : ",{");
				for (int i = 1; i <= 9; i++) values.append(i == 1 ? "" : ",").append("\"Value" + i + "\":").append(reading[i]);
				values.append("}");
			}
			byte[] body = ("{\"Values\":[" + values + "]}").getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
	}
}
