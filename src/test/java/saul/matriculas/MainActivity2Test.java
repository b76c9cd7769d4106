/*
 * Drives MainActivity2 through Robolectric the way MainActivity starts it: origen "mismatriculas"
 * for a new plate, or "edicion" with valor, descripcion and id for an existing one. Each test then
 * checks the saved rows, the toast, the field errors, the share intent, the delete dialogs and
 * whether the screen is finishing. The helpers read the table back, start the screen, fill and
 * save the form, and press dialog buttons, in that usual order.
 */
package saul.matriculas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivity2Test {

    private final Context context = RuntimeEnvironment.getApplication();

    // Las filas guardadas como "valor|descripcion|_id", leídas como las lee la app.
    private List<String> filas() {
        BBDD bbdd = new BBDD(context);
        Cursor cursor = bbdd.obtenerMatriculas();
        List<String> filas = new ArrayList<>();
        // Rows are listed in cursor order, and each assertion compares a whole list, so it also
        // fixes the order and the ids.
        while (cursor.moveToNext()) {
            filas.add(cursor.getString(0) + "|" + cursor.getString(1) + "|" + cursor.getInt(2));
        }
        cursor.close();
        bbdd.cerrarConexion();
        return filas;
    }

    /**
     * All four extras are always set, even for a new plate, which gets empty strings and id 0.
     * setup() runs the lifecycle up to resume, so the fields are already filled from the extras
     * when this returns.
     */
    private MainActivity2 abrir(String origen, String valor, String descripcion, int id) {
        Intent intent = new Intent(context, MainActivity2.class)
                .putExtra("origen", origen).putExtra("valor", valor)
                .putExtra("descripcion", descripcion).putExtra("id", id);
        return Robolectric.buildActivity(MainActivity2.class, intent).setup().get();
    }

    /**
     * Fills both fields and clicks the save button as a user would. Validation, saving and
     * finishing happen inside performClick, so assertions can follow at once.
     */
    private void escribirYGuardar(MainActivity2 activity, String valor, String descripcion) {
        ((EditText) activity.findViewById(R.id.editTextValor)).setText(valor);
        ((EditText) activity.findViewById(R.id.editTextDescripcion)).setText(descripcion);
        activity.findViewById(R.id.flotanteGuardarPrincipal3).performClick();
    }

    /**
     * Presses a button on the most recent dialog, then idles the main looper so work posted by the
     * click, such as opening the next dialog, has run before any assertion.
     */
    private void pulsar(int boton) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(boton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void guardarDesdeMisMatriculasInsertaAvisaYCierra() {
        MainActivity2 activity = abrir("mismatriculas", "", "", 0);
        escribirYGuardar(activity, "1234ABC", "Coche rojo");

        // The new plate is stored as the only row, with id 1.
        assertEquals(List.of("1234ABC|Coche rojo|1"), filas());
        assertEquals(context.getString(R.string.dato_insertado_ok), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void guardarEnEdicionModificaSoloEsaFila() {
        // Each insert uses its own BBDD instance, giving ids 1 and 2. The screen is then opened on
        // id 2.
        new BBDD(context).insertarMatricula("1111AAA", "Uno");
        new BBDD(context).insertarMatricula("2222BBB", "Dos");
        MainActivity2 activity = abrir("edicion", "2222BBB", "Dos", 2);
        // With origen "edicion", the extras are copied into the two fields.
        assertEquals("2222BBB", ((EditText) activity.findViewById(R.id.editTextValor)).getText().toString());
        assertEquals("Dos", ((EditText) activity.findViewById(R.id.editTextDescripcion)).getText().toString());

        escribirYGuardar(activity, "3333CCC", "Tres");

        // Only the row with id 2 changes and no row is added, so saving in edit mode updates by
        // id.
        assertEquals(List.of("1111AAA|Uno|1", "3333CCC|Tres|2"), filas());
        assertEquals(context.getString(R.string.dato_modificado_ok), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void camposVaciosSeRechazanPorOrden() {
        MainActivity2 activity = abrir("mismatriculas", "", "", 0);
        EditText valorEdit = activity.findViewById(R.id.editTextValor);
        EditText descripcionEdit = activity.findViewById(R.id.editTextDescripcion);

        // With both fields empty, only the value field gets an error and focus, so validation
        // stops at the first empty field.
        escribirYGuardar(activity, "", "");
        assertEquals(context.getString(R.string.introduce_valor), valorEdit.getError());
        assertNull(descripcionEdit.getError());
        assertTrue(valorEdit.hasFocus());

        // Once the value is filled, its error is cleared and the description field gets its own
        // error and focus.
        escribirYGuardar(activity, "1234ABC", "");
        assertNull(valorEdit.getError());
        assertEquals(context.getString(R.string.introduce_descripcion), descripcionEdit.getError());
        assertTrue(descripcionEdit.hasFocus());

        // Neither rejected save stored a row or closed the screen.
        assertTrue(filas().isEmpty());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void compartirEnviaValorYDescripcion() {
        MainActivity2 activity = abrir("edicion", "1234ABC", "Coche rojo", 1);
        // Sharing opens a chooser that wraps an ACTION_SEND intent, so both intents are checked.
        activity.findViewById(R.id.flotanteCompartirPrincipal2).performClick();

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("2131755048", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent envio = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, envio.getAction());
        assertEquals("text/plain", envio.getType());
        // The shared text joins valor and descripcion with " - ", the same format the list in
        // MainActivity shows.
        assertEquals("1234ABC - Coche rojo", envio.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void eliminarConSiBorraTodasLasIgualesYOkCierra() {
        new BBDD(context).insertarMatricula("1234ABC", "Coche rojo");
        new BBDD(context).insertarMatricula("1234ABC", "Coche rojo");
        new BBDD(context).insertarMatricula("1234ABC", "Moto");
        // Two rows are identical (ids 1 and 2), and the third shares the value but not the
        // description.
        MainActivity2 activity = abrir("edicion", "1234ABC", "Coche rojo", 1);

        shadowOf(activity).clickMenuItem(R.id.action_eliminar_dato);
        pulsar(DialogInterface.BUTTON_POSITIVE);

        // Confirming removes every row that matches both valor and descripcion, not only id 1. The
        // row with a different description survives with id 3.
        assertEquals(List.of("1234ABC|Moto|3"), filas());
        AlertDialog resultado = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(context.getString(R.string.dato_eliminado_correctamente),
                shadowOf(resultado).getMessage().toString());
        // After deletion a result dialog is shown, and the screen only finishes when its neutral
        // button is pressed.
        assertFalse(activity.isFinishing());
        pulsar(DialogInterface.BUTTON_NEUTRAL);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void eliminarConNoNoBorraNada() {
        new BBDD(context).insertarMatricula("1234ABC", "Coche rojo");
        MainActivity2 activity = abrir("edicion", "1234ABC", "Coche rojo", 1);

        shadowOf(activity).clickMenuItem(R.id.action_eliminar_dato);
        // The negative button closes the confirmation without deleting, and the screen stays open.
        pulsar(DialogInterface.BUTTON_NEGATIVE);

        assertEquals(List.of("1234ABC|Coche rojo|1"), filas());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void atrasCierraSinGuardar() {
        MainActivity2 activity = abrir("mismatriculas", "", "", 0);
        ((EditText) activity.findViewById(R.id.editTextValor)).setText("1234ABC");
        ((EditText) activity.findViewById(R.id.editTextDescripcion)).setText("Coche rojo");

        // Going back finishes the screen and discards the typed text without saving it.
        activity.onBackPressed();

        assertTrue(activity.isFinishing());
        assertTrue(filas().isEmpty());
    }
}
