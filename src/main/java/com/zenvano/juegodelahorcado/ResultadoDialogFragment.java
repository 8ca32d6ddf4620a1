/*
 * Declares an empty class with no fields or methods.
 */
package com.zenvano.juegodelahorcado;

public class ResultadoDialogFragment {
}
