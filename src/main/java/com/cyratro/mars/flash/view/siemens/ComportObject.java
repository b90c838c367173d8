package com.cyratro.mars.flash.view.siemens;

import java.util.ResourceBundle;

import javax.comm.CommPortIdentifier;

import org.apache.log4j.Logger;

/**
 * <p>Comport object in combox</p>
 * <p>Remark : </p> */
class ComportObject {

    /**
     * Combo box item wrapping a serial port identifier from javax.comm; its text is the port name.
     */
    CommPortIdentifier commObject;

    private Logger logger = Logger.getLogger(ComportObject.class);
    
    private final static ResourceBundle resourceBundle = ResourceBundle.getBundle("string");

    /**
     * Constructor
     * 
     * @param comportObject
     *            comport I/O
     */

    public ComportObject(CommPortIdentifier comportObject) {
        commObject = comportObject;
    }

    /**
     * Display text in the combo box
     *
     * @return comport name
     */
    public String toString() {

        // Both branches return the same name, so an exception from getName in the try is simply
        // thrown again from the catch.
        try {

        	return commObject.getName();

        } catch (Exception e) {

            return commObject.getName();
        }
    }
}
