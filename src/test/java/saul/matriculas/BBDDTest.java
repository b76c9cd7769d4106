/*
 * Checks the database helper under Robolectric: obtenerMatriculas returns valor, descripcion and
 * _id in columns 0, 1 and 2, eliminarDatos leaves no rows, and onUpgrade leaves an empty but
 * usable table. Each test closes its cursor before it closes the connection.
 */
package saul.matriculas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.database.Cursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BBDDTest {

    private final BBDD bbdd = new BBDD(RuntimeEnvironment.getApplication());

    @Test
    public void obtenerMatriculasDaValorDescripcionEId() {
        bbdd.insertarMatricula("1234ABC", "Coche rojo");
        Cursor cursor = bbdd.obtenerMatriculas();
        cursor.moveToFirst();
        assertEquals("1234ABC", cursor.getString(0));
        assertEquals("Coche rojo", cursor.getString(1));
        // The expected id of 1 assumes that the test starts with an empty table, so this insert is
        // the first row.
        assertEquals(1, cursor.getInt(2));
        cursor.close();
        bbdd.cerrarConexion();
    }

    @Test
    public void eliminarDatosBorraTodasLasFilas() {
        bbdd.insertarMatricula("1234ABC", "Coche rojo");
        bbdd.insertarMatricula("5678DEF", "Moto");
        bbdd.eliminarDatos();
        Cursor cursor = bbdd.obtenerMatriculas();
        // moveToFirst returns false on an empty cursor, so this proves that both rows are gone.
        assertFalse(cursor.moveToFirst());
        cursor.close();
        bbdd.cerrarConexion();
    }

    @Test
    public void onUpgradeBorraYCreaDeNuevoLaTabla() {
        bbdd.insertarMatricula("1234ABC", "Coche rojo");
        // onUpgrade is called directly from version 1 to 2. The empty result shows that existing
        // rows are discarded, not migrated, and the query still succeeds afterwards.
        bbdd.onUpgrade(bbdd.getWritableDatabase(), 1, 2);
        Cursor cursor = bbdd.obtenerMatriculas();
        assertFalse(cursor.moveToFirst());
        cursor.close();
        bbdd.cerrarConexion();
    }
}
