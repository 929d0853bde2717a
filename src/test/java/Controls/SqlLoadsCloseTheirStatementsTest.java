/*
 * Checks that every JDBC statement opened by the controls' SQL loading methods is closed, both for
 * a query that runs and for one that fails. H2Table.tracking wraps the connection and records into
 * vOpened each statement created through it.
 */
package Controls;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import Common.H2Table;

import java.sql.Connection;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class SqlLoadsCloseTheirStatementsTest {

    @Test
    void everyLoadClosesItsStatementWhetherTheQueryWorksOrFails() throws Exception {
        List<Statement> vOpened = new ArrayList<>();
        try (Connection vConn = H2Table.of("k INT, txt VARCHAR(5)", new Object[]{1, "One"})) {
            Connection vTracked = H2Table.tracking(vConn, vOpened);
            SbDataGridView vGrid = SbDataGridViewTest.grid(new Object[]{"K", "TXT"}, Integer.class, String.class);
            // The second query divides by zero on the one row, so it fails while running; the loop
            // reaches the count only if no load lets that failure escape.
            for (String vQuery : List.of("SELECT k, txt FROM T", "SELECT k, txt FROM T WHERE k / 0 = 1")) {
                vGrid._setSQLModel(vTracked, vQuery, true);
                vGrid._setSQLModel2(vTracked, vQuery, true);
                vGrid._addRows(vTracked, vQuery);
                new SbComboBox()._addSQLItems(vTracked, vQuery);
                new SbListBox()._addSQLItems(vTracked, vQuery);
                new SbTextBox()._setSQLValue(vTracked, vQuery);
                new SbFormattedTextBox()._setSQLValue(vTracked, vQuery, false);
                new SbCheckBoxTree()._addSQLNodes(vTracked, vQuery);
            }
            // Eight loads for each of two queries gives 16, so each load opens exactly one
            // statement per query.
            assertEquals(16, vOpened.size());
            for (Statement vStatement : vOpened) {
                assertTrue(vStatement.isClosed());
            }
        }
    }
}
