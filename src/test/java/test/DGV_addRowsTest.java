/*
 * Runs the DGV_addRows frame against an in-memory H2 database and reads back the two grids it
 * builds. The test sets the db.url system property before constructing the frame.
 */
package test;

import static org.junit.jupiter.api.Assertions.assertEquals;

import Controls.SbDataGridView;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JScrollPane;

import org.junit.jupiter.api.Test;

class DGV_addRowsTest {

    /**
     * The stand-in URL that the README gives for DGV_addRows.
     */
    static final String STAND_IN = "jdbc:h2:mem:cms_mmf;MODE=MSSQLServer;IGNORE_CATALOGS=TRUE;CASE_INSENSITIVE_IDENTIFIERS=TRUE;INIT=RUNSCRIPT FROM 'stubs/cms.sql'";

    /**
     * Collects the grid shown inside each scroll pane of the content pane, in component order, so
     * index 0 is the users grid and index 1 the document lines grid.
     */
    static List<SbDataGridView> grids(DGV_addRows pFrame) {
        List<SbDataGridView> vGrids = new ArrayList<>();
        for (Component vComponent : pFrame.getContentPane().getComponents()) {
            if (vComponent instanceof JScrollPane) {
                vGrids.add((SbDataGridView) ((JScrollPane) vComponent).getViewport().getView());
            }
        }
        return vGrids;
    }

    @Test
    void showsTheUsersAndTheLinesOfDocumentC11781() {
        System.setProperty("db.url", STAND_IN);
        List<SbDataGridView> vGrids = grids(new DGV_addRows());
        // Column values come back as text, so the numeric IDs are compared as strings.
        assertEquals(List.of("1", "2", "9"), vGrids.get(0)._getColumnValues("ID"));
        assertEquals(List.of("admin", "jperez", "mlopez"), vGrids.get(0)._getColumnValues("USUARIO"));
        assertEquals(List.of("A-100", "B-200"), vGrids.get(1)._getColumnValues("CODE"));
        assertEquals(List.of("12", "6"), vGrids.get(1)._getColumnValues("PAQ"));
    }
}
