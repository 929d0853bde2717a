package Controls;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import org.junit.jupiter.api.Test;

class SbListBoxTest {

    @Test
    void getValueAndRemoveItemMatchAnEqualKey() {
        SbListBox vList = new SbListBox();
        vList._addItem(new String("bob"), "Bob");
        vList._addItem(1000, "Al");
        assertEquals("Bob", vList._getValue("bob"));
        vList._removeItem(Integer.valueOf(1000));
        assertEquals(List.of("Bob"), vList._getValues());
    }
}
