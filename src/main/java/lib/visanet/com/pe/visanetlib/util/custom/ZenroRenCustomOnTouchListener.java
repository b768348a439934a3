package lib.visanet.com.pe.visanetlib.util.custom;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * Clase que permite agregar los eventos onTouch y onClic de los ítems derecha e izquierda del EditText.
 */
public class ZenroRenCustomOnTouchListener implements View.OnTouchListener {

    /**
     * Instancia de tipo TextView.
     */
    final TextView mTextViewText;
    /**
     * Instancia de tipo {@link DrawableClickListener}.
     */
    final DrawableClickListener mListener;

    //Variable para evitar que le usuario de varios click muy rápidos de forma accidental
    private long lastClickTime = 0;

    /**
     * Constructor de la clase.
     *
     * @param mTextViewText editable de tipo TextView.
     * @param mListener     escuchador de los eventos para los ítems derecha e izquierda del EditText.
     */
    public ZenroRenCustomOnTouchListener(final TextView mTextViewText, final ZenroRenCustomOnTouchListener.DrawableClickListener mListener) {
        this.mListener = mListener;
        this.mTextViewText = mTextViewText;
    }


    /**
     * Método que permite definir el escuchador de los eventos.
     *
     * @param view        vista que recibe el evento de touch.
     * @param motionEvent evento con el estado del touch activo.
     * @return true si el touch fue manejado sobre un ítem, false en caso contrario.
     */
    @Override
    public boolean onTouch(final View view, final MotionEvent motionEvent) {
        //Previene multiples clicks muy rápidos
        if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
            // Returning false lets the view handle the touch normally, so typing and focus still
            // work during the blocked window.
            return false;
        }

        // The timestamp is refreshed on every event that passes, including MOVE and UP, so any
        // touch within 1000 ms of the last accepted one is ignored. elapsedRealtime is used
        // because it is monotonic and unaffected by clock changes.
        lastClickTime = SystemClock.elapsedRealtime();

        if (null != motionEvent && motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            // Index 0 is the left drawable and index 2 is the right one, as returned by
            // getCompoundDrawables.
            if (mTextViewText.getCompoundDrawables()[0] != null && mTextViewText.getCompoundDrawables()[2] != null) {
                // getX is relative to the view itself, so a touch counts as left when it is within
                // the drawable's width from the view's left edge.
                if (motionEvent.getX() < mTextViewText.getCompoundDrawables()[0].getBounds().width()) {
                    if (null != mListener) {
                        mListener.onLeftItemClickListener();
                    }
                    // Returning true consumes the touch, so the view does not also react to it.
                    return true;
                } else if (motionEvent.getRawX() >= (mTextViewText.getRight() - mTextViewText.getCompoundDrawables()[2].getBounds().width())) {
                    if (null != mListener) {
                        mListener.onRightItemClickListener();
                    }
                    return true;
                }
            } else if (mTextViewText.getCompoundDrawables()[0] != null) {
                if (motionEvent.getX() <= mTextViewText.getCompoundDrawables()[0].getBounds().width()) {
                    if (null != mListener) {
                        mListener.onLeftItemClickListener();
                    }
                    return true;
                }
            } else if (mTextViewText.getCompoundDrawables()[2] != null) {
                if (motionEvent.getRawX() >= (mTextViewText.getRight() - mTextViewText.getCompoundDrawables()[2].getBounds().width())) {
                    if (null != mListener) {
                        mListener.onRightItemClickListener();
                    }
                    return true;
                }
            }
        }
        // This is reached for non-DOWN events, a null event, or touches outside both drawables.
        return false;
    }

    /**
     * interface para indicar el escuchador para los eventos de click sobre los  ítems derecha e izquierda del EditText
     */
    public interface DrawableClickListener {

        /**
         * método de evento onClic para el ítem izquierda del EditText.
         */
        void onLeftItemClickListener();

        /**
         * método onClic para el ítem derecha del EditText
         */
        void onRightItemClickListener();
    }
}
