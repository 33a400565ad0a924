/*
 * Opens one shared MySQL connection and checks whether a user and password pair exists in a login
 * table. Callers must call ouvrirDB before either check method, because both use the conn field
 * directly. Connection failures are printed and reported as false rather than thrown.
 */
package emf.wrk;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class WrkDB {
    /**
     * Holds the single connection for this instance. It stays null until open succeeds.
     */
    private Connection conn = null;
    
    public boolean ouvrirDB() {
        boolean isOk = false;
        try {
            // A new connection is made only when there is none or it was closed, so repeated calls
            // reuse the live one.
            if (this.conn == null || this.conn.isClosed()) {
                isOk = this.open();
            } else {
                isOk = true;
            }
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }        
        return isOk;
    }
    
    private boolean open() {
        boolean ok = false;
        String piloteJDBCPathDb = "jdbc:mysql://localhost:3306/133ex04db?zeroDateTimeBehavior=convertToNull";
        try {
            // Loads the driver class by name. If it is absent, the error is printed, conn is left
            // as it was and false is returned.
            Class.forName("com.mysql.jdbc.Driver");
            this.conn = DriverManager.getConnection(piloteJDBCPathDb, "root", "");
            ok = true;
        } catch (SQLException e) {
            System.out.println(e.getMessage());
        } catch (ClassNotFoundException e) {
            System.out.println(e.getMessage());
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
        return ok;
    }
    
    private boolean close() {
        boolean ok = false;
        try {
            if (this.conn != null && !this.conn.isClosed()) {
                this.conn.close();
            }
            // This is set even when there was nothing to close, so a null or already closed
            // connection still counts as success.
            ok = true;
        } catch (SQLException e) {
            System.out.println(e.getMessage());
        }
        return ok;
    }

//Methodes custom
    public boolean checkLogin(final String user, final String password) {
        boolean results = false;
        // BINARY makes the comparison byte-exact, so "Admin" does not match "admin". count(*)
        // always yields exactly one row.
        final String statement = "SELECT count(*) FROM 133ex04db.t_login WHERE BINARY user=? AND BINARY password =? ;";
        try {
            final PreparedStatement prepared = this.conn.prepareStatement(statement);
            prepared.setString(1, user);
            prepared.setString(2, password);
            final ResultSet resultset = prepared.executeQuery();
            while (resultset.next()) {
                // Any count above zero counts as a match, including 2 when the table holds
                // duplicate rows.
                if (resultset.getInt(1) != 0) {
                    results = true;
                }
            }
        } catch (Exception e) {
            System.out.println(e.getMessage() + " CAUSE : " + e.getCause());
        }
        return results;
    }
    public String checkLogin2(final String user, final String password) {
        String results = "MARCHE PAS";
        final String statement = "SELECT count(*) FROM 133ex04db.t_login WHERE BINARY user=? AND BINARY password =? ;";
        try {
            final PreparedStatement prepared = this.conn.prepareStatement(statement);
            // The result string records the last step reached. "MARCHE PAS" means prepareStatement
            // threw, for example because conn was null. "STEP2" means executeQuery threw, and
            // "STEP3" means the query ran but found no match.
            results = "STEP1";
            prepared.setString(1, user);
            prepared.setString(2, password);
            results = "STEP2";
            final ResultSet resultset = prepared.executeQuery();
            results = "STEP3";
            while (resultset.next()) {
                if (resultset.getInt(1) != 0) {
                    results = "OK";
                }
            }
        } catch (Exception e) {
        }
        return results;
    }
//Methodes custom END
    
}
