package Controls;

import static org.junit.jupiter.api.Assertions.assertEquals;

import Common.H2Table;

import java.sql.Connection;

import org.junit.jupiter.api.Test;

class SbComboBoxTest {

    @Test
    void removeItemMatchesAnEqualKey() throws Exception {
        SbComboBox vCombo = new SbComboBox();
        try (Connection vConn = H2Table.of("k CHAR(1), txt VARCHAR(5)", new Object[]{"A", "a"}, new Object[]{"B", "b"}, new Object[]{"C", "c"})) {
            vCombo._addSQLItems(vConn, "SELECT k, txt FROM T");
        }
        vCombo._removeItem(new String("B"));
        assertEquals(2, vCombo.getItemCount());
        assertEquals("", vCombo._getValue("B"));
        assertEquals("c", vCombo._getValue("C"));
    }
}
