/*
 * Prints whether the database opened, then both login check results for the first two command-line
 * arguments.
 */
package emf.wrk;

public class Exemple {
    public static void main(String[] args) {
        WrkDB wrk = new WrkDB();
        System.out.println(wrk.ouvrirDB());
        System.out.println(wrk.checkLogin(args[0], args[1]));
        System.out.println(wrk.checkLogin2(args[0], args[1]));
    }
}
