// A stand-in for the portal's backend: the stand-in server's in-memory state, seeded from /stub-data.txt
// (the record format is described at the top of that file).
package stubs;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class Data {
    static final class User {
        int id, stateId, cityId;
        String mobile, pin, type, name, parent, first, last, email, address, company, aadhar, pan, gst, gateway;
        double bal;
    }

    /** A recharge or bill payment (APIs.aspx). status: Success, Fail or Requested. */
    static final class Txn {
        int id;
        String user, type, op, number, circle, status, reason, opTxnId;
        double amount, surcharge, commission, open, close;
        long ms;
    }

    /** A ledger line: every change of a user's balance. */
    static final class Entry {
        int id, rechargeId;
        String user, kind, remark, other;
        boolean credit;
        double amount, after;
        long ms;
    }

    static final class Customer {
        String mobile, name, pincode, otp = "";
        boolean verified;
        int remitterId;
    }

    static final class Bene {
        int id;
        String customer, name, acc, ifsc, bank, mobile, otp = "";
        boolean verified;
    }

    /** A money transfer; status is the TransactionStatus code (0 Success, 3 Refund Pending, 4 Refunded). */
    static final class Transfer {
        int id, status;
        String txnId, user, gateway, refundOtp = "";
        Bene bene;
        double amount, charge;
        long ms;
    }

    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, List<String[]>> rows = new HashMap<>();
    final Map<String, Customer> customers = new LinkedHashMap<>();
    final List<Bene> benes = new ArrayList<>();
    final List<Txn> txns = new ArrayList<>();
    final List<Entry> entries = new ArrayList<>();
    final List<Transfer> transfers = new ArrayList<>();
    final Map<Integer, String[]> complaints = new HashMap<>(); // recharge id -> {complaint id, user, remark}
    final List<String> calls = new ArrayList<>();
    private int seq = 1000, entrySeq = 0, beneSeq = 5000, remitterSeq = 7000;

    int next() {
        return ++seq;
    }

    List<String[]> rows(String kind) {
        return rows.getOrDefault(kind, new ArrayList<>());
    }

    static Data load() {
        Data d = new Data();
        InputStream in = Data.class.getResourceAsStream("/stub-data.txt");
        if (in == null) throw new IllegalStateException("/stub-data.txt is not on the classpath");
        try (BufferedReader r = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
            for (String line; (line = r.readLine()) != null; ) {
                line = line.trim();
                if (line.isEmpty() || line.startsWith("#")) continue;
                String[] f = line.split("\\|", -1);
                String[] v = Arrays.copyOfRange(f, 1, f.length);
                switch (f[0]) {
                    case "user":
                        User u = new User();
                        u.id = Integer.parseInt(v[0]);
                        u.mobile = v[1];
                        u.pin = v[2];
                        u.type = v[3];
                        u.name = v[4];
                        u.bal = Double.parseDouble(v[5]);
                        u.parent = v[6].equals("-") ? "" : v[6];
                        u.first = v[7];
                        u.last = v[8];
                        u.email = v[9];
                        u.address = v[10];
                        u.company = v[11];
                        u.aadhar = v[12];
                        u.pan = v[13];
                        u.gst = v[14];
                        u.stateId = Integer.parseInt(v[15]);
                        u.cityId = Integer.parseInt(v[16]);
                        u.gateway = v[17];
                        d.users.put(u.mobile, u);
                        break;
                    case "customer":
                        d.addCustomer(v[0], v[1], v[2]).verified = true;
                        break;
                    case "bene":
                        d.addBene(v[0], v[1], v[2], v[3], v[4], v[5]).verified = true;
                        break;
                    case "call":
                        d.calls.add(v[0]);
                        break;
                    default:
                        d.rows.computeIfAbsent(f[0], k -> new ArrayList<>()).add(v);
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return d;
    }

    User auth(String mobile, String pin) {
        User u = users.get(mobile.trim());
        return u != null && u.pin.equals(pin.trim()) ? u : null;
    }

    /** True if u is the user named by top or is below it in the downline tree. */
    boolean under(User u, User top) {
        for (User x = u; x != null; x = users.get(x.parent)) {
            if (x == top) return true;
        }
        return false;
    }

    Customer addCustomer(String mobile, String name, String pincode) {
        Customer c = new Customer();
        c.mobile = mobile;
        c.name = name;
        c.pincode = pincode;
        c.remitterId = ++remitterSeq;
        customers.put(mobile, c);
        return c;
    }

    Bene addBene(String customer, String name, String acc, String ifsc, String bank, String mobile) {
        Bene b = new Bene();
        b.id = ++beneSeq;
        b.customer = customer;
        b.name = name;
        b.acc = acc;
        b.ifsc = ifsc.toUpperCase(Locale.ROOT);
        b.bank = bank;
        b.mobile = mobile;
        benes.add(b);
        return b;
    }

    Bene bene(String id) {
        for (Bene b : benes) {
            if (String.valueOf(b.id).equals(id)) return b;
        }
        return null;
    }

    /** The bank of an IFSC (by its first four letters), or "". */
    String bankOf(String ifsc) {
        for (String[] b : rows("bank")) {
            if (ifsc.regionMatches(true, 0, b[2], 0, 4)) return b[1];
        }
        return "";
    }

    /** Changes u's balance by amount and records the ledger line. */
    Entry post(User u, boolean credit, String kind, double amount, String remark, String other, int rechargeId) {
        u.bal = Math.round((u.bal + (credit ? amount : -amount)) * 100) / 100.0;
        Entry e = new Entry();
        e.id = ++entrySeq;
        e.user = u.mobile;
        e.credit = credit;
        e.kind = kind;
        e.amount = amount;
        e.after = u.bal;
        e.remark = remark;
        e.other = other;
        e.rechargeId = rechargeId;
        e.ms = System.currentTimeMillis();
        entries.add(e);
        return e;
    }

    static String date(long ms) {
        return "/Date(" + ms + ")/";
    }

    static String text(long ms, String pattern) {
        return new SimpleDateFormat(pattern, Locale.ROOT).format(new Date(ms));
    }

    static String money(double d) {
        return String.format(Locale.ROOT, "%.2f", d);
    }

    /** A positive amount with at most two decimals, or -1. */
    static double amount(String s) {
        try {
            double d = Double.parseDouble(s.trim());
            return d > 0 && d < 1e9 && Math.abs(d * 100 - Math.rint(d * 100)) < 1e-6 ? d : -1;
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
