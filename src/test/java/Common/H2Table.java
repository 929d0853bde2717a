package Common;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.SQLException;

/**
 * Test helper: a private in-memory H2 database (MSSQLServer mode) holding one table T, whose rows
 * a PreparedStatement inserts as parameters.
 */
public class H2Table {

    public static Connection of(String pColumns, Object[]... pRows) throws SQLException {
        Connection vConn = DriverManager.getConnection("jdbc:h2:mem:;MODE=MSSQLServer");
        vConn.createStatement().execute("CREATE TABLE T(" + pColumns + ")");
        for (Object[] vRow : pRows) {
            PreparedStatement vInsert = vConn.prepareStatement("INSERT INTO T VALUES (?" + ", ?".repeat(vRow.length - 1) + ")");
            for (int c = 0; c < vRow.length; c++) {
                vInsert.setObject(c + 1, vRow[c]);
            }
            vInsert.executeUpdate();
        }
        return vConn;
    }
}
