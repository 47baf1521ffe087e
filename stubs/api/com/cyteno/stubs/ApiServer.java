/* Stand-in for the job-portal API server (shared/API.md), which cannot be had here. It listens on
   127.0.0.1 as an HTTP proxy: the app's fixed hosts reach it through the JVM's standard proxy
   settings, plain requests with an absolute URI and https ones through a CONNECT tunnel with a
   certificate made by keytool. Its state lives in memory, loaded from stubs/api/seed.json; it sends
   no SMS but records each one (SMS), prints it and appends it to target/sms.log. */
package com.cyteno.stubs;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

public class ApiServer {
    private static final String PREFIX = "/api/web/v1";
    private static final String HTTPS_HOSTS = "www.api-host.example,www.careerportal.example,www.hiresite.example,www.hiringhub.example,www.hiring.example,www.jobportal.example,www.signup-api.example";
    private static final String PASS = "changeit";
    /* Every SMS the server would have sent: {number, text}. */
    public static final List<String[]> SMS = new ArrayList<>();
    /* Requests that came in plain http since the last reset. */
    public static int cleartext;
    private static ApiServer running;

    private final SecureRandom random = new SecureRandom();
    private final Map<String, byte[]> files = new HashMap<>();
    private JSONObject seed;
    private List<JSONObject> users;
    private int nextUserId;
    private int uploads;
    private SSLContext ssl;

    /* Starts the stand-in once per JVM and points the JVM's proxy and trust settings at it. */
    public static synchronized int start() throws Exception {
        if (running == null) {
            running = new ApiServer();
            running.reset();
            File tls = running.makeCertificate();
            ServerSocket server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
            int port = server.getLocalPort();
            for (String scheme : new String[]{"http", "https"}) {
                System.setProperty(scheme + ".proxyHost", "127.0.0.1");
                System.setProperty(scheme + ".proxyPort", String.valueOf(port));
            }
            System.setProperty("javax.net.ssl.trustStore", new File(tls, "trust.p12").getPath());
            System.setProperty("javax.net.ssl.trustStorePassword", PASS);
            System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
            Thread acceptor = new Thread(() -> running.accept(server), "api-stand-in");
            acceptor.setDaemon(true);
            acceptor.start();
            System.out.println("API stand-in listening on 127.0.0.1:" + port);
        }
        return Integer.getInteger("https.proxyPort");
    }

    public static void main(String[] args) throws Exception {
        int port = start();
        System.out.println("Start the app's JVM with -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=" + port
                + " -Dhttps.proxyHost=127.0.0.1 -Dhttps.proxyPort=" + port
                + " -Djavax.net.ssl.trustStore=" + System.getProperty("javax.net.ssl.trustStore")
                + " -Djavax.net.ssl.trustStorePassword=" + PASS + " -Djavax.net.ssl.trustStoreType=PKCS12");
        Thread.currentThread().join();
    }

    /* Puts the seed data back, for a test that needs the state as shipped. */
    public static synchronized void reset() throws IOException, JSONException {
        running.seed = new JSONObject(new String(Files.readAllBytes(new File("stubs/api/seed.json").toPath()), StandardCharsets.UTF_8));
        running.users = new ArrayList<>();
        JSONArray seeded = running.seed.getJSONArray("users");
        for (int i = 0; i < seeded.length(); i++) {
            running.users.add(seeded.getJSONObject(i));
        }
        running.nextUserId = seeded.length() + 1;
        running.files.clear();
        running.files.put("profile/asha.png", Files.readAllBytes(new File("stubs/api/photo.png").toPath()));
        SMS.clear();
        cleartext = 0;
    }

    /* The last text sent to a number, or null. */
    public static synchronized String lastSms(String number) {
        for (int i = SMS.size() - 1; i >= 0; i--) {
            if (SMS.get(i)[0].equals(number)) {
                return SMS.get(i)[1];
            }
        }
        return null;
    }

    private File makeCertificate() throws Exception {
        File dir = new File("target/stub-tls");
        File keys = new File(dir, "server.p12");
        if (!keys.exists()) {
            dir.mkdirs();
            String keytool = System.getProperty("java.home") + "/bin/keytool";
            run(keytool, "-genkeypair", "-alias", "api", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
                    "-dname", "CN=api-stand-in", "-ext", "SAN=dns:" + HTTPS_HOSTS.replace(",", ",dns:"),
                    "-keystore", keys.getPath(), "-storetype", "PKCS12", "-storepass", PASS, "-keypass", PASS);
            run(keytool, "-exportcert", "-alias", "api", "-keystore", keys.getPath(), "-storepass", PASS,
                    "-file", new File(dir, "api.cer").getPath());
            run(keytool, "-importcert", "-noprompt", "-alias", "api", "-file", new File(dir, "api.cer").getPath(),
                    "-keystore", new File(dir, "trust.p12").getPath(), "-storetype", "PKCS12", "-storepass", PASS);
        }
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keys)) {
            store.load(in, PASS.toCharArray());
        }
        KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        factory.init(store, PASS.toCharArray());
        ssl = SSLContext.getInstance("TLS");
        ssl.init(factory.getKeyManagers(), null, null);
        return dir;
    }

    private static void run(String... command) throws Exception {
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        String output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        if (process.waitFor() != 0) {
            throw new IOException("keytool failed: " + output);
        }
    }

    private void accept(ServerSocket server) {
        while (true) {
            try {
                Socket socket = server.accept();
                Thread worker = new Thread(() -> serve(socket));
                worker.setDaemon(true);
                worker.start();
            } catch (IOException e) {
                e.printStackTrace();
                return;
            }
        }
    }

    private void serve(Socket socket) {
        try (Socket plain = socket) {
            InputStream in = plain.getInputStream();
            String[] line = readLine(in).split(" ");
            Map<String, String> headers = readHeaders(in);
            if (line[0].equals("CONNECT")) {
                plain.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                SSLSocket tunnel = (SSLSocket) ssl.getSocketFactory().createSocket(plain, null, plain.getPort(), false);
                tunnel.setUseClientMode(false);
                InputStream tin = tunnel.getInputStream();
                String[] inner = readLine(tin).split(" ");
                answer("https://", inner[0], inner[1], readHeaders(tin), tin, tunnel.getOutputStream());
                tunnel.close();
            } else {
                answer("http://", line[0], line[1], headers, in, plain.getOutputStream());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int c;
        while ((c = in.read()) != -1 && c != '\n') {
            if (c != '\r') {
                line.write(c);
            }
        }
        return line.toString("US-ASCII");
    }

    private static Map<String, String> readHeaders(InputStream in) throws IOException {
        Map<String, String> headers = new HashMap<>();
        for (String line = readLine(in); !line.isEmpty(); line = readLine(in)) {
            int colon = line.indexOf(':');
            headers.put(line.substring(0, colon).trim().toLowerCase(), line.substring(colon + 1).trim());
        }
        return headers;
    }

    private void answer(String scheme, String method, String target, Map<String, String> headers, InputStream in, OutputStream out) throws IOException, JSONException {
        int length = Integer.parseInt(headers.getOrDefault("content-length", "0"));
        String body = new String(in.readNBytes(length), StandardCharsets.UTF_8);
        URI uri = URI.create(target);
        String auth = headers.getOrDefault("authorization", "");
        String token = auth.startsWith("Bearer ") ? auth.substring(7) : "";
        int status = 200;
        byte[] bytes;
        String type = "application/json";
        synchronized (ApiServer.class) {
            if (scheme.equals("http://")) {
                cleartext++;
            }
            Object result;
            try {
                result = route(method, uri.getPath(), query(uri.getRawQuery()), body.isEmpty() ? new JSONObject() : new JSONObject(body), token);
            } catch (JSONException e) {
                result = reply("0", "Bad request: " + e.getMessage());
            }
            if (result instanceof byte[]) {
                bytes = (byte[]) result;
                type = uri.getPath().endsWith(".png") ? "image/png" : "application/octet-stream";
            } else {
                if (result == null) {
                    status = 404;
                    result = reply("0", "Not found");
                }
                bytes = result.toString().getBytes(StandardCharsets.UTF_8);
            }
        }
        System.out.println("API " + method + " " + scheme + headers.get("host") + uri.getPath() + (uri.getRawQuery() == null ? "" : "?" + uri.getRawQuery()) + " -> " + status
                + (type.equals("application/json") ? " " + new String(bytes, StandardCharsets.UTF_8) : " (" + bytes.length + " bytes)"));
        out.write(("HTTP/1.1 " + status + (status == 200 ? " OK" : " Not Found") + "\r\nContent-Type: " + type
                + "\r\nContent-Length: " + bytes.length + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
        out.write(bytes);
        out.flush();
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> params = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                String[] kv = pair.split("=", 2);
                params.put(kv[0], kv.length > 1 ? java.net.URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
        return params;
    }

    /* The answer to one call: a JSONObject, the bytes of a stored file, or null for an unknown path. */
    private Object route(String method, String path, Map<String, String> query, JSONObject body, String token) throws JSONException {
        if (path.startsWith("/user_folders/")) {
            return files.get(path.substring("/user_folders/".length()));
        }
        if (!path.startsWith(PREFIX)) {
            return null;
        }
        String call = method + " " + path.substring(PREFIX.length());
        JSONObject user = userBy("token", token);
        switch (call) {
            case "POST /user/register":
                return register(body);
            case "POST /user/login":
                return login(body);
            case "GET /user/get-state":
                return reply("1", "States").put("data", seed.getJSONArray("states"));
            case "GET /user/get-city":
                return cities(query.getOrDefault("id", ""));
            case "GET /user/get-state-city":
                return stateCity(query.getOrDefault("zipcode", ""));
            case "POST /user/request-password-reset-mobile":
                return resetPassword(body.optString("mobile"));
            case "POST /qualification/return-qualification":
                return new JSONObject().put("response", "1").put("message", "Qualifications").put("data", seed.getJSONArray("qualifications"));
        }
        if (path.startsWith(PREFIX + "/posted-job/") && method.equals("GET")) {
            JSONObject job = job(path.substring(path.lastIndexOf('/') + 1));
            return job == null ? reply("0", "No such job") : reply("1", "Job").put("data", job);
        }
        if (user == null) {
            return reply("0", "Invalid token.").put("data", new JSONObject().put("password", new JSONArray().put("Invalid token.")));
        }
        if (path.startsWith(PREFIX + "/user-favourite-job/") && method.equals("DELETE")) {
            return removeFavourite(user, path.substring(path.lastIndexOf('/') + 1));
        }
        switch (call) {
            case "POST /user/verify-sms":
                if (!body.optString("verify_code").equals(user.optString("otp"))) {
                    return reply("0", "Invalid OTP, please try again.");
                }
                user.put("mobile_verified", "1").remove("otp");
                return reply("1", "Your mobile number is verified successfully.");
            case "GET /user/resend-otp":
                sendOtp(user);
                return text("1", "OTP has been sent to " + user.getString("phone_number"));
            case "POST /user/save-referal-code":
                return saveReferral(user, body.optString("referral_code"));
            case "GET /user/get-user-referal-code":
                JSONObject referrer = userBy("id", user.optString("referred_by"));
                return referrer == null ? reply("0", "No referral code") : reply("1", "Referral").put("data", new JSONObject()
                        .put("referred_from_code", referrer.getString("phone_number")).put("referred_from_name", referrer.getString("first_name")));
            case "GET /user/view":
                return reply("1", "Profile").put("data", profile(user));
            case "POST /user/edit-profile":
                return editProfile(user, body);
            case "POST /user-resume/upload-files":
                return upload(user, body);
            case "GET /user-resume/resume-helper":
                return resumeHelper(user);
            case "POST /user-resume/resume-update":
                return resumeUpdate(user, body);
            case "GET /user-resume/shift":
                return shift(user);
            case "GET /posted-job":
                return postedJobs(user, query.getOrDefault("s", ""), Integer.parseInt(query.getOrDefault("page", "1")));
        }
        return null;
    }

    private static JSONObject reply(String status, String message) throws JSONException {
        return new JSONObject().put("status", status).put("message", message);
    }

    /* Calls whose message one caller reads as "message" and another as "data". */
    private static JSONObject text(String status, String message) throws JSONException {
        return reply(status, message).put("data", message);
    }

    private JSONObject userBy(String key, String value) {
        for (JSONObject user : users) {
            if (!value.isEmpty() && user.optString(key).equals(value)) {
                return user;
            }
        }
        return null;
    }

    private String digits(int count) {
        StringBuilder digits = new StringBuilder();
        for (int i = 0; i < count; i++) {
            digits.append(random.nextInt(10));
        }
        return digits.toString();
    }

    private void sms(String number, String text) {
        SMS.add(new String[]{number, text});
        System.out.println("SMS to " + number + ": " + text);
        new File("target").mkdirs();
        try (FileWriter log = new FileWriter("target/sms.log", true)) {
            log.write(number + ": " + text + "\n");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void sendOtp(JSONObject user) throws JSONException {
        String otp = digits(6);
        user.put("otp", otp);
        sms(user.getString("phone_number"), "Your OTP for Cyteno Jobs is " + otp);
    }

    private JSONObject register(JSONObject body) throws JSONException {
        String phone = body.optString("phone_number");
        if (userBy("phone_number", phone) != null) {
            return reply("0", "Registration failed").put("data", new JSONObject()
                    .put("user-phone_number", new JSONArray().put("This phone number has already been taken.")));
        }
        JSONObject user = new JSONObject();
        for (String key : new String[]{"first_name", "last_name", "email", "gender", "address", "dob", "img_path", "state_id", "city_id", "zipcode",
                "bank_name", "account_no", "ifsc_code", "passbook_or_cheque"}) {
            user.put(key, body.optString(key));
        }
        user.put("id", String.valueOf(nextUserId++)).put("phone_number", phone).put("username", phone)
                .put("password", body.optString("password")).put("token", "tok-" + digits(16)).put("mobile_verified", "0")
                .put("address_type", "0").put("qualification", "").put("applied", new JSONArray()).put("fav", new JSONArray())
                .put("userResumeEdit", new JSONObject().put("job_title_id", "0").put("experience_id", "0").put("user_aadhaar", "")
                        .put("resume_image", "").put("aadhaar_image", "").put("upload_type_option", "0"));
        users.add(user);
        saveReferral(user, body.optString("referral_code"));
        sendOtp(user);
        return reply("1", "You are registered, an OTP has been sent to " + phone).put("data", new JSONObject()
                .put("userName", user.getString("first_name")).put("phoneNumber", phone)
                .put("userToken", user.getString("token")).put("userStatus", "0"));
    }

    private JSONObject login(JSONObject body) throws JSONException {
        String name = body.optString("username");
        JSONObject user = userBy("phone_number", name);
        if (user == null) {
            user = userBy("email", name);
        }
        if (user == null || !user.getString("password").equals(body.optString("password"))) {
            return reply("0", "Login failed").put("data", new JSONObject().put("password", new JSONArray().put("Incorrect username or password.")));
        }
        JSONObject data = new JSONObject();
        for (String key : new String[]{"id", "token", "first_name", "last_name", "email", "phone_number", "img_path", "mobile_verified"}) {
            data.put(key, user.getString(key));
        }
        return reply("1", "Login successful").put("data", data);
    }

    private JSONObject cities(String stateId) throws JSONException {
        JSONArray found = new JSONArray();
        JSONArray cities = seed.getJSONArray("cities");
        for (int i = 0; i < cities.length(); i++) {
            JSONObject city = cities.getJSONObject(i);
            if (city.getString("state_id").equals(stateId)) {
                found.put(new JSONObject().put("id", city.getString("id")).put("s_name", city.getString("s_name")));
            }
        }
        return found.length() == 0 ? reply("0", "No city found for this state") : reply("1", "Cities").put("data", found);
    }

    private JSONObject stateCity(String zipcode) throws JSONException {
        JSONObject pincodes = seed.getJSONObject("pincodes");
        if (!pincodes.has(zipcode)) {
            return reply("0", "Invalid pincode").put("data", new JSONObject().put("message", "No state or city found for pincode " + zipcode));
        }
        JSONArray cities = seed.getJSONArray("cities");
        for (int i = 0; i < cities.length(); i++) {
            JSONObject city = cities.getJSONObject(i);
            if (city.getInt("id") == pincodes.getInt(zipcode)) {
                return reply("1", "Found").put("data", new JSONObject().put("state_id", city.getString("state_id"))
                        .put("city_id", city.getString("id")).put("message", "State and city selected for " + zipcode));
            }
        }
        return null;
    }

    private JSONObject resetPassword(String mobile) throws JSONException {
        JSONObject user = userBy("phone_number", mobile);
        if (user == null) {
            return text("0", "This mobile number is not registered.");
        }
        String password = digits(8);
        user.put("password", password);
        sms(mobile, "Your new Cyteno Jobs password is " + password);
        return text("1", "Your new password has been sent to " + mobile);
    }

    private JSONObject saveReferral(JSONObject user, String code) throws JSONException {
        JSONObject referrer = userBy("phone_number", code);
        if (referrer == null || referrer == user) {
            return reply("0", "Invalid referral code");
        }
        user.put("referred_by", referrer.getString("id"));
        return reply("1", "Referral code saved successfully");
    }

    private JSONObject profile(JSONObject user) throws JSONException {
        JSONObject data = new JSONObject(user.toString());
        for (String hidden : new String[]{"password", "token", "otp", "shift", "applied", "fav", "referred_by", "mobile_verified"}) {
            data.remove(hidden);
        }
        return data;
    }

    private JSONObject editProfile(JSONObject user, JSONObject body) throws JSONException {
        JSONObject resume = user.getJSONObject("userResumeEdit");
        for (java.util.Iterator<String> keys = body.keys(); keys.hasNext(); ) {
            String key = keys.next();
            (resume.has(key) ? resume : user).put(key, body.get(key).toString());
        }
        return reply("1", "Your profile has been updated successfully");
    }

    private JSONObject upload(JSONObject user, JSONObject body) throws JSONException {
        byte[] content;
        try {
            content = Base64.getMimeDecoder().decode(body.optString("file"));
        } catch (IllegalArgumentException e) {
            return text("0", "The file could not be read");
        }
        String name = "u" + user.getString("id") + "_" + (++uploads) + body.optString("file_type").replaceAll("^\\.$", "");
        files.put("user_resumes/" + name, content);
        return text("1", "Your file has been uploaded successfully").put("file_name", name);
    }

    private JSONObject resumeHelper(JSONObject user) throws JSONException {
        JSONObject shift = user.optJSONObject("shift");
        JSONObject data = new JSONObject().put("job_type", shift == null ? "0" : shift.getString("job_type"))
                .put("full_time_shift", shift == null ? "1" : shift.optString("full_time_shift", "1"));
        for (String flag : new String[]{"morning_wd", "morning_we", "afternoon_wd", "afternoon_we", "evening_wd", "evening_we", "night_wd", "night_we"}) {
            data.put(flag, shift == null ? "0" : shift.optString(flag, "0"));
        }
        data.put("add_data", new JSONObject().put("job_titles", seed.getJSONArray("job_titles")).put("experience", seed.getJSONArray("experience")));
        return reply("1", "Resume helper").put("data", data);
    }

    private JSONObject resumeUpdate(JSONObject user, JSONObject body) throws JSONException {
        JSONObject shift = user.optJSONObject("shift");
        if (shift == null) {
            shift = new JSONObject();
            user.put("shift", shift);
        }
        for (java.util.Iterator<String> keys = body.keys(); keys.hasNext(); ) {
            String key = keys.next();
            shift.put(key, key.equals("job_time") ? body.get(key) : body.get(key).toString());
        }
        return text("1", "Your availability has been updated successfully");
    }

    private JSONObject shift(JSONObject user) throws JSONException {
        JSONObject shift = user.optJSONObject("shift");
        if (shift == null || !shift.has("job_time")) {
            return text("0", "No shift saved yet");
        }
        return reply("1", "Shift").put("data", new JSONObject().put("job_type", shift.getString("job_type")).put("job_time", shift.getJSONArray("job_time")));
    }

    private JSONObject job(String id) throws JSONException {
        JSONArray jobs = seed.getJSONArray("jobs");
        for (int i = 0; i < jobs.length(); i++) {
            JSONObject job = jobs.getJSONObject(i);
            if (job.getString("id").equals(id)) {
                return new JSONObject().put("id", job.getString("id")).put("job_description", job.getString("description"))
                        .put("jobTitle", new JSONObject().put("title", job.getString("title")))
                        .put("companyProfile", new JSONObject().put("company_name", job.getString("company")));
            }
        }
        return null;
    }

    private JSONObject postedJobs(JSONObject user, String kind, int page) throws JSONException {
        JSONArray ids = user.optJSONArray(kind.equals("fav") ? "fav" : "applied");
        JSONArray data = new JSONArray();
        for (int i = (page - 1) * 10; ids != null && kind.matches("applied|fav") && i >= 0 && i < ids.length() && i < page * 10; i++) {
            data.put(job(ids.getString(i)));
        }
        return data.length() == 0 ? text("0", "No jobs found") : reply("1", "Jobs").put("data", data);
    }

    private JSONObject removeFavourite(JSONObject user, String id) throws JSONException {
        JSONArray fav = user.getJSONArray("fav");
        for (int i = 0; i < fav.length(); i++) {
            if (fav.getString(i).equals(id)) {
                fav.remove(i);
                return reply("1", "The job has been removed from your favourites");
            }
        }
        return reply("0", "This job is not in your favourites");
    }
}
