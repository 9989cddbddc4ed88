/*
 * Stand-in for the app's data server, which can't be had here. Own code: a small HTTP server that
 * answers, on this machine, the GET API the app calls (login, ProjectInfo, SetupRecord,
 * MeasureData, RainMeasureData, AlarmInfo, CollectData, ProjectPic, and the pictures under /img/),
 * from the plain tab-separated data files in stubs/server/data. Every answer is
 * {"code":0,"data":...}, or a code of 1 when nothing matches or the request is refused.
 *
 * Run on its own:  java stubs/server/dataserver/DataServer.java [port] [data folder]
 */
package dataserver;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DataServer {
	// the query keys that filter devices, and the setup.tsv column each one matches
	private static final String[] KEYS = {"cpwybh", "cpzbh", "cgqxh", "mkzbh"};
	private static final int[] KEY_COLUMNS = {1, 2, 3, 20};
	private static final int USER_COLUMN = 15;

	private final Path dir;
	private final ServerSocket socket;
	private final List<String[]> users, projects, setup, measures, rains, alarms, pictures;
	// ProjectInfo names no user: it answers for the one that logged in last
	private volatile String[] sessionUser;

	public DataServer(int port, Path dir) throws IOException {
		this.dir = dir;
		users = read("users.tsv");
		projects = read("projects.tsv");
		setup = read("setup.tsv");
		measures = read("measure.tsv");
		rains = read("rain.tsv");
		alarms = read("alarm.tsv");
		pictures = read("pictures.tsv");
		socket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
		Thread acceptor = new Thread(this::accept, "data-server");
		acceptor.setDaemon(true);
		acceptor.start();
	}

	public void close() throws IOException {
		socket.close();
	}

	public static void main(String[] args) throws Exception {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 5555;
		Path dir = Paths.get(args.length > 1 ? args[1] : "stubs/server/data");
		new DataServer(port, dir);
		System.out.println("data server stand-in on http://127.0.0.1:" + port + "/ serving " + dir.toAbsolutePath());
		Thread.currentThread().join();
	}

	private List<String[]> read(String name) throws IOException {
		List<String[]> rows = new ArrayList<>();
		for (String line : Files.readAllLines(dir.resolve(name), StandardCharsets.UTF_8)) {
			if (!line.isEmpty() && !line.startsWith("#")) {
				rows.add(line.split("\t", -1));
			}
		}
		return rows;
	}

	private void accept() {
		while (!socket.isClosed()) {
			try {
				Socket client = socket.accept();
				new Thread(() -> serve(client)).start();
			} catch (IOException e) {
				return;
			}
		}
	}

	private void serve(Socket client) {
		try (Socket s = client) {
			InputStream in = new BufferedInputStream(s.getInputStream());
			String requestLine = readLine(in);
			while (!readLine(in).isEmpty()) {
				// headers are not needed
			}
			String[] parts = requestLine.split(" ");
			String target = parts.length > 1 ? parts[1] : "/";
			int q = target.indexOf('?');
			String path = q < 0 ? target : target.substring(0, q);
			OutputStream out = s.getOutputStream();
			if (path.startsWith("/img/")) {
				Path file = dir.resolve("img").resolve(Paths.get(path.substring(5)).getFileName().toString());
				if (Files.isRegularFile(file)) {
					respond(out, "200 OK", "image/png", Files.readAllBytes(file));
				} else {
					respond(out, "404 Not Found", "text/plain", new byte[0]);
				}
				return;
			}
			String body = answer(path.substring(1), params(q < 0 ? "" : target.substring(q + 1)));
			respond(out, "200 OK", "application/json; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
		} catch (IOException e) {
			// the client went away
		}
	}

	private static String readLine(InputStream in) throws IOException {
		ByteArrayOutputStream line = new ByteArrayOutputStream();
		int b;
		while ((b = in.read()) != -1 && b != '\n') {
			if (b != '\r') {
				line.write(b);
			}
		}
		return line.toString(StandardCharsets.UTF_8);
	}

	private static void respond(OutputStream out, String status, String type, byte[] body) throws IOException {
		String head = "HTTP/1.1 " + status + "\r\nContent-Type: " + type + "\r\nContent-Length: " + body.length
				+ "\r\nConnection: close\r\n\r\n";
		out.write(head.getBytes(StandardCharsets.US_ASCII));
		out.write(body);
		out.flush();
	}

	// When a parameter repeats, its first value counts.
	static Map<String, String> params(String query) {
		Map<String, String> map = new HashMap<>();
		for (String pair : query.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				String value = pair.substring(eq + 1);
				try {
					value = URLDecoder.decode(value, StandardCharsets.UTF_8);
				} catch (IllegalArgumentException e) {
					// a stray %: keep the value as sent
				}
				map.putIfAbsent(pair.substring(0, eq), value.trim());
			}
		}
		return map;
	}

	String answer(String endpoint, Map<String, String> p) {
		switch (endpoint) {
			case "login":
				for (String[] user : users) {
					if (user[1].equals(p.get("username")) && user[2].equals(p.get("userpwd"))) {
						sessionUser = user;
						return ok(array(Arrays.asList(user)));
					}
				}
				return refused();
			case "ProjectInfo":
				String[] user = sessionUser;
				if (user != null && Arrays.asList(user[4].split(",")).contains(p.get("name"))) {
					for (String[] project : projects) {
						if (project[1].equals(p.get("name"))) {
							return ok(array(Arrays.asList(project)));
						}
					}
				}
				return refused();
			case "SetupRecord":
				return rows(devices(p));
			case "MeasureData":
				return rows(page(p, measures, 0, 1));
			case "RainMeasureData":
				return rows(page(p, rains, 1, 2));
			case "AlarmInfo":
				return rows(page(p, alarms, 2, 0));
			case "CollectData":
				return collect(p);
			case "ProjectPic":
				return rows(pictures(p));
			default:
				return refused();
		}
	}

	// the user's devices (setup.tsv rows) that match every given key
	private List<List<String>> devices(Map<String, String> p) {
		List<List<String>> found = new ArrayList<>();
		for (String[] device : setup) {
			boolean match = device[USER_COLUMN].equals(p.get("userid"));
			for (int k = 0; k < KEYS.length && match; k++) {
				String value = p.getOrDefault(KEYS[k], "");
				match = value.isEmpty() || device[KEY_COLUMNS[k]].equals(value);
			}
			if (match) {
				found.add(Arrays.asList(device));
			}
		}
		return found;
	}

	// Rows of the matching devices within starttime..endtime (whole days), then
	// rows [startpos, startpos + length), each shaped as the endpoint answers it.
	private List<List<String>> page(Map<String, String> p, List<String[]> table, int wbhColumn, int timeColumn) {
		Map<String, List<String>> byWbh = new HashMap<>();
		for (List<String> device : devices(p)) {
			byWbh.put(device.get(1), device);
		}
		String start = p.getOrDefault("starttime", ""), end = p.getOrDefault("endtime", "");
		List<List<String>> found = new ArrayList<>();
		for (String[] row : table) {
			List<String> device = byWbh.get(row[wbhColumn]);
			String day = row[timeColumn].substring(0, 10);
			if (device != null && (start.isEmpty() || day.compareTo(start) >= 0) && (end.isEmpty() || day.compareTo(end) <= 0)) {
				found.add(shape(table, row, device));
			}
		}
		int from = Math.min(number(p.get("startpos"), 0), found.size());
		int to = Math.min(from + number(p.get("length"), found.size()), found.size());
		return found.subList(from, to);
	}

	private List<String> shape(List<String[]> table, String[] row, List<String> device) {
		String wbh = device.get(1), cbh = device.get(2), xh = device.get(3);
		if (table == measures) {
			// wbh, time, temperature, value, offset, unit -> wbh 0, cbh 1, xh 2, temperature 5,
			// value 6, offset 7, unit 8, time 13
			return Arrays.asList(wbh, cbh, xh, "", "", row[2], row[3], row[4], row[5], "", "", "", "", row[1]);
		}
		if (table == rains) {
			// id, wbh, day, 24 hourly values, stored time -> the day's rainfall at 5 is their sum
			List<String> out = new ArrayList<>(Arrays.asList(row[0], wbh, cbh, xh, row[2]));
			double sum = 0;
			for (int h = 3; h < 27; h++) {
				sum += Double.parseDouble(row[h]);
			}
			out.add(String.valueOf(Math.round(sum * 10) / 10.0));
			out.addAll(Arrays.asList(row).subList(3, 28));
			return out;
		}
		// time, message, wbh -> time 0, message 1, wbh 3, cbh 4
		return Arrays.asList(row[0], row[1], xh, wbh, cbh);
	}

	// accepted when every wbh|mbh pair is one of the user's devices
	private String collect(Map<String, String> p) {
		String list = p.getOrDefault("bhlb", "");
		if (list.isEmpty()) {
			return refused();
		}
		for (String pair : list.split(",")) {
			String[] bh = pair.split("\\|", -1);
			boolean known = false;
			for (List<String> device : devices(Map.of("userid", p.getOrDefault("userid", "")))) {
				known |= bh.length == 2 && device.get(1).equals(bh[0]) && device.get(20).equals(bh[1]);
			}
			if (!known) {
				return refused();
			}
		}
		return "{\"code\":0,\"data\":[]}";
	}

	private List<List<String>> pictures(Map<String, String> p) {
		List<List<String>> found = new ArrayList<>();
		for (String[] user : users) {
			if (user[0].equals(p.get("userid"))) {
				List<String> names = Arrays.asList(user[4].split(","));
				for (String[] picture : pictures) {
					if (names.contains(picture[1])) {
						found.add(Arrays.asList(picture));
					}
				}
			}
		}
		return found;
	}

	private static int number(String value, int otherwise) {
		try {
			return Math.max(0, Integer.parseInt(value));
		} catch (NumberFormatException e) {
			return otherwise;
		}
	}

	private static String rows(List<List<String>> rows) {
		if (rows.isEmpty()) {
			return refused();
		}
		StringBuilder data = new StringBuilder("[");
		for (List<String> row : rows) {
			data.append(data.length() > 1 ? "," : "").append(array(row));
		}
		return ok(data.append(']').toString());
	}

	private static String ok(String data) {
		return "{\"code\":0,\"data\":" + data + "}";
	}

	private static String refused() {
		return "{\"code\":1,\"data\":[]}";
	}

	private static String array(List<String> values) {
		StringBuilder json = new StringBuilder("[");
		for (String value : values) {
			json.append(json.length() > 1 ? "," : "").append('"');
			for (char c : value.toCharArray()) {
				if (c == '"' || c == '\\') {
					json.append('\\').append(c);
				} else if (c < 0x20) {
					json.append(String.format("\\u%04x", (int) c));
				} else {
					json.append(c);
				}
			}
			json.append('"');
		}
		return json.append(']').toString();
	}
}
