package saul.matriculas;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/*
Actividad para añadir una nueva matrícula a las del usuario o editar una existente.
Contiene opciones para modificar la matrícula y eliminarla.
 */

public class MainActivity2 extends AppCompatActivity {

    // EditText para introducir el valor la matrícula
    EditText valorEdit;

    // EditText para introducir la descripcion del coche
    EditText descripcionEdit;

    // Variable para la base de datos
    BBDD baseDatos;

    // Recepción de los datos
    Bundle datos;

    // Variables para los datos de la matrícula a mostrar. Se inicializan con cadena vacía.
    String valor = "";
    /**
     * These empty defaults only survive when the activity starts with no extras at all. If the
     * Bundle is present but a key is missing, getString returns null instead.
     */
    String descripcion = "";

    // Variable con la actividad de donde vienen los datos: ver las propias matrículas o el listado de matrículas.
    String actividadOrigen = "";

    // Variable con el id del registro a mostrar
    int id;

    //=========================================================
    // Botones Flotantes
    FloatingActionButton botonGuardar, botonCompartir;

    /**
     * This field is replaced each time an ad closes or is not ready yet, so each show uses a fresh
     * instance.
     */
    private InterstitialAd mInterstitialAd;

    //=================================================================


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Creamos la ventana de la pantalla de edición vinculado a su layout.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main2);

        // Cargamos la toolbar para mostrarla en la nueva ventana.
        Toolbar toolbar = findViewById(R.id.toolbar3);
        setSupportActionBar(toolbar);

        // Inicializamos los datos a mostrar
        datos = getIntent().getExtras();
        // The "origen" extra decides what the save button does. "edicion" updates the row with
        // this id, "mismatriculas" inserts a new row, and any other value only closes the screen.
        if (datos != null) {
            actividadOrigen = datos.getString("origen");
            valor = datos.getString("valor");
            descripcion = datos.getString("descripcion");
            // When "id" is missing, getInt returns 0, so an edit would target _id 0.
            id = datos.getInt("id");
        }

        // Iniciamos la base de datos
        baseDatos = new BBDD(getApplicationContext());

        // Enlazamos valores mediante variables.
        valorEdit = findViewById(R.id.editTextValor);
        descripcionEdit = findViewById(R.id.editTextDescripcion);

        // Mostramos en los edittext los datos de la matrícula seleccionada.
        valorEdit.setText(valor);
        // The fields start with the received values, so an edit shows the current plate before the
        // user changes it.
        descripcionEdit.setText(descripcion);

        //=========================================================



        //***************************************************

        // Botón flotante para compartir la matrícula
        botonCompartir = findViewById(R.id.flotanteCompartirPrincipal2);
        botonCompartir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                // The shared text joins both fields with " - ". For example, "1234ABC" and "Coche
                // rojo" become "1234ABC - Coche rojo".
                sendIntent.putExtra(Intent.EXTRA_TEXT, valorEdit.getText() + " - " + descripcionEdit.getText());
                sendIntent.setType("text/plain");
                startActivity(Intent.createChooser(sendIntent, "2131755048"));
            }
        });
        //*******************************************

        //===========================================================
        // Botón flotante para guardar los datos.
        botonGuardar = findViewById(R.id.flotanteGuardarPrincipal3);
        // Errors are cleared first so old messages do not remain. Only the first empty field gets
        // an error and focus, and valor is checked before descripcion.
        botonGuardar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Reseteamos errores en los textEdit
                valorEdit.setError(null);
                descripcionEdit.setError(null);

                // Guardamos en la variable valor el valor introducido en el campo EditText.
                valor = valorEdit.getText().toString();

                // Guardamos en la variable descripcion el valor introducido en el campo EditText.
                descripcion = descripcionEdit.getText().toString();


                // Variable para controlar si debe terminar el método.
                boolean cancelar = false;

                // Variable para controlar el campo en el que debe centrarse el foco
                View focusView = null;



                // Comprobamos si no se ha introducido el valor
                if (TextUtils.isEmpty(valor)) {

                    // Generamos un error que muestre el mensaje que no se ha introducido ningún valor
                    valorEdit.setError(getResources().getString(R.string.introduce_valor));

                    // Marcamos el EditText como campo al que situar el foco
                    focusView = valorEdit;

                    // Hay que cancelar porque faltan datos
                    cancelar = true;

                    // Comprobamos si no se ha introducido la descripcion
                } else if (TextUtils.isEmpty(descripcion)) {

                    // Generamos un error que muestre el mensaje que no se ha introducido la descripción
                    descripcionEdit.setError(getResources().getString(R.string.introduce_descripcion));

                    // Marcamos el EditText como campo al que situar el foco
                    focusView = descripcionEdit;

                    // Hay que cancelar porque faltan datos
                    cancelar = true;
                }

                // Comprobamos si debemos cancelar para solicitar al usuario que introduzcan los valores correctos.
                if (cancelar) {

                    // Damos el foco al campo que ha dado error
                    focusView.requestFocus();

                    // Si debemos continuar porque todos los datos se han introducido correctamente...
                } else {

                    // Llamamos al método modificar del objeto de la base de datos para actualizar los datos
                    // si la actividad de origen es edición.
                    if (actividadOrigen.equals("edicion")) {

                        // Método para modificar el dato en la base de datos
                        baseDatos.modificarMatricula(id, valor, descripcion);

                        // Mostramos un mensaje informando de la modificación realizada
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.dato_modificado_ok),
                                Toast.LENGTH_LONG).show();

                        // Llamamos al método insertar del objeto de la base de datos para guardar los datos
                        // si la actividad de origen es añadir matrícula.
                    } else if (actividadOrigen.equals("mismatriculas")) {

                        // Método para insertar el dato en la base de datos
                        baseDatos.insertarMatricula(valor, descripcion);

                        // Mostramos un mensaje informando de la inserción realizada
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.dato_insertado_ok),
                                Toast.LENGTH_LONG).show();
                    }

                    // Cerramos la actividad
                    finish();

                    // finish() does not end the activity at once, so the interstitial can still be
                    // shown from here while the screen closes.
                    showInterstitial();
                }
            }
        });

        //============================================

        AdView mAdView = findViewById(R.id.banner);

        // This banner request is independent of the interstitial and is loaded once per onCreate.
        AdRequest adRequest = new AdRequest.Builder()
                .setRequestAgent("android_studio:ad_template").build();
        mAdView.loadAd(adRequest);

        //==================================================

        // Instanciamos el interstitial
        mInterstitialAd = newInterstitialAd();

        // Solicitamos un interstitial para cargarlo
        loadInterstitial();

    }



    // Método llamado desde el sistema al pulsar el botón hacia atrás del móvil.
    @Override
    public void onBackPressed() {

        // Going back closes the screen without saving, then tries to show an interstitial just
        // like after a save.
        finish();

        // When no ad is loaded yet, this call only requests a new one.
        showInterstitial();
    }

    //==============================================

    // Método para crear un nuevo objeto interstitial
    private InterstitialAd newInterstitialAd() {
        // Each instance gets its own listener. Closing an ad immediately prepares the next one, so
        // a later showInterstitial can find one already loaded.
        InterstitialAd interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.interstitial_ad_unit_id));
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
            }

            @Override
            public void onAdClosed() {

                // Cuando el anuncio se cierra, se crea y se carga un nuevo anuncio
                mInterstitialAd = newInterstitialAd();
                // This load replaces mInterstitialAd, so the ad that just closed is not reused.
                loadInterstitial();
            }
        });
        return interstitialAd;
    }

    //========================================================


    // Método para mostrar en pantalla el interstitial
    private void showInterstitial() {


        // Comprobamos si el interstitial está cargado
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {

            // Mostramos el interstitial
            mInterstitialAd.show();


        // Si no, se solicita uno nuevo.
        } else {

            // Se crea un nuevo interstitial
            mInterstitialAd = newInterstitialAd();

            // Solicitamos el interstitial
            loadInterstitial();


        }
    }

    //=========================================================

    // Método para cargar un interstitial
    private void loadInterstitial() {

        // Solicitamos un interstitial para cargarlo
        AdRequest interstitialRequest = new AdRequest.Builder()
                .setRequestAgent("android_studio:ad_template")
                .build();
        // This loads into whatever instance mInterstitialAd holds at the moment, so it must be
        // called after the field has been assigned.
        mInterstitialAd.loadAd(interstitialRequest);
    }

    //===========================================

    // Método para cargar el menú.
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Inflamos el menú; esto añade elementos a la barra de acción si está presente.
        getMenuInflater().inflate(R.menu.menu_main2, menu);
        return true;
    }

    //===========================================================


    // Evento que se produce al seleccionar un elemento del menú de opciones.
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Obtenemos el id del elemento seleccionado del menú
        int id = item.getItemId();

        // Si se ha seleccionado el valor de "eliminar_dato", se llama al método eliminarDato() para eliminarlo.
        if (id == R.id.action_eliminar_dato) {
            // Deletion always goes through a confirmation dialog. Nothing is removed until the
            // user presses the positive button.
            eliminarDato();
        }

        // Devuelve el valor con el elemento cuyo id se ha seleccionado.
        return super.onOptionsItemSelected(item);
    }

    //=================================================================================

    // Método para aceptar la eliminación del registro
    public void eliminarDato() {

        // Inicialización de la alerta de borrado
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        // Definición del título de la alerta
        builder.setTitle(getResources().getString(R.string.eliminar_dato));

        // Definición del mensaje de la alerta
        builder.setMessage(getResources().getString(R.string.eliminar_todos_dato));

        // Definición del botón Cancelar
        builder.setNegativeButton(getResources().getString(R.string.no), null);

        // Definición del botón OK para borrar los datos de la base de datos
        builder.setPositiveButton(getResources().getString(R.string.si), new DialogInterface.OnClickListener() {

                    // Método al aceptar el borrado del dato seleccionado
                    public void onClick(DialogInterface dialog, int which) {

                        // Se borra el dato de la base de datos creada
                        baseDatos.eliminarMatricula(valor, descripcion);

                        // Se muestra el resultado de la acción
                        mostrarResultado();

                    }});

        // Mostramos la alerta en la pantalla
        builder.show();
    }

    //==========================================================================

    // Método para mostrar el resultado del borrado en una alerta en pantalla.
    private void mostrarResultado() {

        // Definimos el builder
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        // Definición del mensaje de la alerta y su título en el builder.
        builder.setMessage(getResources().getString(R.string.dato_eliminado_correctamente))
                .setTitle(getResources().getString(R.string.dato_eliminado))
                .setCancelable(false)

                // Definición del botón Ok para cerrar la actividad
                .setNeutralButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                    // Cancelling the dialog before finish() closes the alert along with the
                    // activity. The dialog is not cancelable, so pressing this button is the only
                    // way out.
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();

                        // Cerramos la actividad
                        finish();
                    }
                });

        // Mostramos la alerta de resultado en pantalla
        AlertDialog mensaje = builder.create();
        // The result dialog only appears after eliminarMatricula has run. That call removes
        // every row matching both valor and descripcion, so duplicate plates are deleted
        // together.
        mensaje.show();
    }

}
