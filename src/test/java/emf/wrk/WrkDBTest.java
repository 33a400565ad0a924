/*
 * Tests WrkDB against a local MySQL database. One shared connection inserts a login row before all
 * tests and deletes it after them. JUnit creates a fresh WrkDB for each test. The tests expect
 * checkLogin to fail if ouvrirDB was not called or its server connection was killed, and to
 * succeed again once ouvrirDB reopens it.
 */
package emf.wrk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class WrkDBTest {
    private static Connection conn;
    private final WrkDB wrk = new WrkDB();

    @BeforeClass
    public static void ajouterLogin() throws Exception {
        conn = DriverManager.getConnection("jdbc:mysql://localhost:3306/133ex04db", "root", "");
        conn.createStatement().execute("INSERT INTO t_login VALUES ('testAlice', 's3cret')");
    }

    @AfterClass
    public static void supprimerLogin() throws Exception {
        conn.createStatement().execute("DELETE FROM t_login WHERE user = 'testAlice'");
        conn.close();
    }

    @Test
    public void ouvrirDB() throws Exception {
        assertTrue(wrk.ouvrirDB());
        assertTrue(wrk.ouvrirDB());
        // Picks the newest server thread other than conn's, taken to be WrkDB's, so killing it
        // breaks WrkDB's connection and leaves conn usable.
        ResultSet id = conn.createStatement().executeQuery("SELECT max(id) FROM information_schema.processlist WHERE id <> CONNECTION_ID()");
        id.next();
        conn.createStatement().execute("KILL " + id.getLong(1));
        assertFalse(wrk.checkLogin("testAlice", "s3cret"));
        assertTrue(wrk.ouvrirDB());
        assertTrue(wrk.checkLogin("testAlice", "s3cret"));
    }

    @Test
    public void checkLogin() {
        assertTrue(wrk.ouvrirDB());
        assertTrue(wrk.checkLogin("testAlice", "s3cret"));
        assertFalse(wrk.checkLogin("testAlice", "faux"));
        // Expects the user name match to be case-sensitive.
        assertFalse(wrk.checkLogin("TESTALICE", "s3cret"));
    }

    @Test
    public void checkLogin2() {
        assertTrue(wrk.ouvrirDB());
        assertEquals("OK", wrk.checkLogin2("testAlice", "s3cret"));
        // A wrong password is expected to return STEP3 rather than OK.
        assertEquals("STEP3", wrk.checkLogin2("testAlice", "faux"));
    }

    @Test
    public void sansOuvrirDB() {
        assertFalse(wrk.checkLogin("testAlice", "s3cret"));
        assertEquals("MARCHE PAS", wrk.checkLogin2("testAlice", "s3cret"));
    }
}
