package Common;

import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.List;

/**
 * Test helper: a private in-memory H2 database (MSSQLServer mode) holding one table T, whose rows
 * a PreparedStatement inserts as parameters, and a connection wrapper that keeps its statements.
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

    /**
     * pConn, with each statement it opens kept in pOpened so that a test can see it was closed.
     */
    public static Connection tracking(Connection pConn, List<Statement> pOpened) {
        return (Connection) Proxy.newProxyInstance(H2Table.class.getClassLoader(), new Class<?>[]{Connection.class}, (vProxy, vMethod, vArgs) -> {
            Object vResult = vMethod.invoke(pConn, vArgs);
            if (vResult instanceof Statement) {
                pOpened.add((Statement) vResult);
            }
            return vResult;
        });
    }
}
