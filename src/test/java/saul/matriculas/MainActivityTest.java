/*
 * Starts the app from its launcher entry and checks that the list shows each saved plate as "valor
 * - descripcion". It checks that tapping an item or the add button starts MainActivity2 with the
 * right extras. It then saves a new plate and brings the launcher back to confirm that the list
 * reloads.
 */
package saul.matriculas;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void elLanzadorMuestraLasMatriculasYAbreLaEdicion() throws Exception {
        new BBDD(context).insertarMatricula("1111AAA", "Uno");
        new BBDD(context).insertarMatricula("2222BBB", "Dos");

        // La app arranca como la arranca el sistema: por la actividad MAIN/LAUNCHER del manifiesto.
        Intent inicio = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(context.getPackageName());
        // Resolving the MAIN/LAUNCHER intent through the package manager finds whichever activity
        // the manifest declares, instead of naming MainActivity in the test.
        ResolveInfo lanzador = context.getPackageManager().resolveActivity(inicio, 0);
        ActivityController<? extends Activity> controlador = Robolectric.buildActivity(
                Class.forName(lanzador.activityInfo.name).asSubclass(Activity.class), inicio).setup();
        Activity activity = controlador.get();
        ListView lista = activity.findViewById(R.id.listaMatriculas);
        assertEquals(2, lista.getCount());
        // Position 1 holds the second inserted row, so the list keeps the query order.
        assertEquals("2222BBB - Dos", lista.getItemAtPosition(1));

        // Clicking position 1 runs the item listener, which sends the Bundle stored at that same
        // position in datosMatriculas.
        lista.performItemClick(null, 1, 1);
        Intent edicion = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity2.class.getName(), edicion.getComponent().getClassName());
        assertEquals("edicion", edicion.getStringExtra("origen"));
        assertEquals("2222BBB", edicion.getStringExtra("valor"));
        assertEquals("Dos", edicion.getStringExtra("descripcion"));
        // The default of 0 makes the check fail if the id extra is missing.
        assertEquals(2, edicion.getIntExtra("id", 0));

        activity.findViewById(R.id.flotanteAnadir).performClick();
        Intent alta = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity2.class.getName(), alta.getComponent().getClassName());
        assertEquals("mismatriculas", alta.getStringExtra("origen"));

        // Se guarda una matrícula nueva en MainActivity2 y el lanzador vuelve al frente.
        controlador.pause().stop();
        // The launcher is paused and stopped first, so that restarting and resuming it later
        // replays a return from MainActivity2.
        MainActivity2 pantallaAlta = Robolectric.buildActivity(MainActivity2.class, alta).setup().get();
        ((EditText) pantallaAlta.findViewById(R.id.editTextValor)).setText("3333CCC");
        ((EditText) pantallaAlta.findViewById(R.id.editTextDescripcion)).setText("Tres");
        pantallaAlta.findViewById(R.id.flotanteGuardarPrincipal3).performClick();
        // Resuming calls onResume, which reloads the list from the database, so the new row
        // appears without recreating the activity.
        controlador.restart().resume();

        assertEquals(3, lista.getCount());
        // The new plate appears last, at position 2.
        assertEquals("3333CCC - Tres", lista.getItemAtPosition(2));
    }
}
