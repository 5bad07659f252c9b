// The stand-in server's accounts: name, password, contact, phone and the avatar's outfit, kept in memory and,
// when a file is given, in that file (one account a line, tab-separated) so they outlive a restart of the stand-in.
package stubs;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.LinkedHashMap;
import java.util.Map;

final class Accounts {
    static final class Account {
        final int id;
        final String name;
        final String password;
        final String contact;
        String phone = "";
        // the player's money, shared by every part of the game (shop, tables, race, wheel, farm): gold is
        // the main money, coins the second currency; items: item id -> count. Domains change them under
        // synchronized (account).
        int gold = 5000;
        int coins = 50;
        final Map<Integer, Integer> items = new LinkedHashMap<Integer, Integer>();
        // the avatar's parts (item ids), chosen at avatar creation; empty until the avatar is made
        short[] outfit = new short[0];
        // the on/off flags the options screen switches (Settings); made in this run: the tutorial is still to come
        final java.util.Set<Integer> flags = new java.util.TreeSet<Integer>();
        boolean newPlayer;

        Account(int id, String name, String password, String contact) {
            this.id = id;
            this.name = name;
            this.password = password;
            this.contact = contact;
        }
    }

    private final Map<String, Account> byName = new LinkedHashMap<String, Account>();
    private final File file;
    private int nextId = 1001;
    private int nextGuest = 1;

    Accounts(File file) throws IOException {
        this.file = file;
        if (file != null && file.exists()) {
            BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"));
            try {
                String line;
                while ((line = reader.readLine()) != null) {
                    String[] f = line.split("\t", -1);
                    if (f.length < 5) {
                        continue;
                    }
                    Account a = new Account(Integer.parseInt(f[0]), f[1], f[2], f[3]);
                    a.phone = f[4];
                    String[] parts = f.length > 5 && f[5].length() > 0 ? f[5].split(",") : new String[0];
                    a.outfit = new short[parts.length];
                    for (int i = 0; i < parts.length; i++) {
                        a.outfit[i] = Short.parseShort(parts[i]);
                    }
                    byName.put(a.name, a);
                    nextId = Math.max(nextId, a.id + 1);
                }
            } finally {
                reader.close();
            }
        }
    }

    synchronized Account find(String name) {
        return byName.get(normal(name));
    }

    /** The account of an id, or null. */
    synchronized Account byId(int id) {
        for (Account a : byName.values()) {
            if (a.id == id) {
                return a;
            }
        }
        return null;
    }

    /** The account of a name, or of a contact or phone number given at registration or later. */
    synchronized Account findByNameOrContact(String text) {
        String t = normal(text);
        for (Account a : byName.values()) {
            if (a.name.equals(t) || t.length() > 0 && (a.contact.toLowerCase().equals(t) || a.phone.equals(t))) {
                return a;
            }
        }
        return null;
    }

    /** The account when the password is its own, as it was typed, else null. */
    synchronized Account check(String name, String password) {
        Account a = find(name);
        return a != null && a.password.equals(password) ? a : null;
    }

    /** A new account, or null when the name is taken or a field is empty. */
    synchronized Account register(String name, String password, String contact) {
        String n = normal(name);
        if (n.length() == 0 || normal(password).length() == 0 || byName.containsKey(n)) {
            return null;
        }
        Account a = new Account(nextId++, n, password, contact.trim());
        a.newPlayer = true;
        byName.put(n, a);
        save();
        return a;
    }

    /** Quick play: a guest account with a fresh name and a password of its own. */
    synchronized Account guest(java.util.Random random) {
        String name;
        do {
            name = "guest" + nextGuest++;
        } while (byName.containsKey(name));
        StringBuilder password = new StringBuilder();
        for (int i = 0; i < 6; i++) {
            password.append((char) ('a' + random.nextInt(26)));
        }
        return register(name, password.toString(), "");
    }

    synchronized void setPhone(Account a, String phone) {
        a.phone = phone.trim();
        save();
    }

    /** The avatar's parts, chosen once at avatar creation. */
    synchronized void setOutfit(Account a, short[] outfit) {
        a.outfit = outfit;
        save();
    }

    private static String normal(String s) {
        return s == null ? "" : s.trim().toLowerCase();
    }

    private void save() {
        if (file == null) {
            return;
        }
        try {
            Writer w = new OutputStreamWriter(new FileOutputStream(file), "UTF-8");
            try {
                for (Account a : byName.values()) {
                    StringBuilder outfit = new StringBuilder();
                    for (int i = 0; i < a.outfit.length; i++) {
                        outfit.append(i > 0 ? "," : "").append(a.outfit[i]);
                    }
                    w.write(a.id + "\t" + a.name + "\t" + a.password + "\t" + a.contact + "\t" + a.phone + "\t" + outfit + "\n");
                }
            } finally {
                w.close();
            }
        } catch (IOException e) {
            System.err.println("stand-in: accounts not saved: " + e);
        }
    }
}
