package saul.matriculas;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.List;

/*
Actividad principal de la aplicación. Muestra las matrículas guardadas por el usuario y abre
MainActivity2 para añadir una nueva o editar la seleccionada.
 */

public class MainActivity extends AppCompatActivity {

    // Lista con las matrículas guardadas
    ListView listaMatriculas;

    // Adaptador con el texto de cada matrícula de la lista
    ArrayAdapter<String> adaptador;

    // Datos de cada matrícula de la lista, en el mismo orden, para pasarlos a la edición.
    List<Bundle> datosMatriculas = new ArrayList<>();

    // Botón flotante para añadir una matrícula
    FloatingActionButton botonAnadir;

    //=================================================================

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Creamos la ventana principal vinculada a su layout.
        super.onCreate(savedInstanceState);
        // The adapter starts empty; rows are added only in cargarMatriculas.
        setContentView(R.layout.activity_main);

        // Enlazamos la lista con su adaptador.
        listaMatriculas = findViewById(R.id.listaMatriculas);
        adaptador = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        listaMatriculas.setAdapter(adaptador);

        // Al pulsar una matrícula se abre para editarla con sus datos.
        listaMatriculas.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int posicion, long idFila) {
                Intent intent = new Intent(MainActivity.this, MainActivity2.class);
                // The position indexes datosMatriculas, which is filled in the same order as the
                // adapter. If the two lists drift apart, a click opens another row's data or
                // throws IndexOutOfBoundsException.
                intent.putExtras(datosMatriculas.get(posicion));
                startActivity(intent);
            }
        });

        // Botón flotante para añadir una matrícula nueva.
        botonAnadir = findViewById(R.id.flotanteAnadir);
        botonAnadir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainActivity.this, MainActivity2.class);
                // Only "origen" is sent: "mismatriculas" marks a new row, while edits carry
                // "edicion" with the row's data.
                intent.putExtra("origen", "mismatriculas");
                startActivity(intent);
            }
        });
    }

    // Cada vez que la actividad vuelve al frente se recargan las matrículas, para mostrar los
    // cambios hechos en MainActivity2.
    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs right after onCreate, so this is the first load as well.
        cargarMatriculas();
    }

    //==============================================

    // Método para cargar en la lista las matrículas de la base de datos.
    private void cargarMatriculas() {

        BBDD baseDatos = new BBDD(getApplicationContext());
        Cursor cursor = baseDatos.obtenerMatriculas();

        // Both lists are emptied together before reloading. Otherwise every return to the
        // foreground would append the rows again and shift their positions.
        adaptador.clear();
        datosMatriculas.clear();

        // Columnas del cursor: valor en 0, descripcion en 1 y _id en 2.
        while (cursor.moveToNext()) {
            Bundle datos = new Bundle();
            datos.putString("origen", "edicion");
            datos.putString("valor", cursor.getString(0));
            datos.putString("descripcion", cursor.getString(1));
            // The _id travels with the row so MainActivity2 can modify that exact row.
            datos.putInt("id", cursor.getInt(2));
            datosMatriculas.add(datos);
            // The shown text is "valor - descripcion", for example "2222BBB - Dos".
            adaptador.add(cursor.getString(0) + " - " + cursor.getString(1));
        }

        // Cerramos el cursor y después la conexión.
        cursor.close();
        baseDatos.cerrarConexion();
    }
}
