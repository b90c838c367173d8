/*
 * Base for the handlers that follow one port's flash tool. Each subclass's Action takes a data
 * value, a message and the tool process, and returns the handler for the next call, or null as
 * FinalAction does. The class also names the tool's negative error codes, and getFluidErrorMsg
 * turns them into English text, which FinalAction uses after negating the exit code. Subclasses
 * set the shared panel and comport fields in their constructors.
 */
package com.cyratro.mars.flash.ti;

import com.cyratro.mars.flash.view.ShareFlashPanel;

/**
 * 下载过程关联类
 */
public abstract class FlashActionInterface {

    /**
     * This group uses -1 to -4. getFluidErrorMsg has no case for -1 or -2, and -3 and -4 equal
     * E_DRIVER_INIT and E_DRIVER_WAIT, so those two read as driver messages.
     */
    public static final int ERROR_PROCESS_COMMAND_ERROR = -1;

    public static final int ERROR_PROCESS_FLASH_ERROR = -2;

    public static final int ERROR_USER_CANCEL_ERROR = -3;

    public static final int ERROR_FLASH_ERROR = -4;

    /**
     * The E_ codes below are the ones getFluidErrorMsg knows. They are grouped in negative blocks,
     * with gaps such as -1, -2, -9 and -17 to -19 that have no entry.
     */
    public static final int E_OK = 0;

    public static final int E_DRIVER_INIT = -3;

    public static final int E_DRIVER_WAIT = -4;

    public static final int E_UART_INIT = -5;

    public static final int E_UART_PARAM = -6;

    public static final int E_UART_DRV_SEND = -7;

    public static final int E_UART_DRV_RECV = -8;

    public static final int E_RECV_TIMEOUT = -10;

    public static final int E_RECV_ANTITIMEOUT = -11;

    public static final int E_SEND_CHECKSUM = -12;

    public static final int E_RECV_CHECKSUM = -13;

    public static final int E_PROTO_ERROR = -14;

    public static final int E_INVALID = -15;

    public static final int E_FIFO_OVERFLOW = -16;

    /**
     * Flash device errors run from -20 to -26, and target errors take -27 and -28.
     */
    public static final int E_FLASH_UNKNOWN = -20;

    public static final int E_FLASH_TIMEOUT = -21;

    public static final int E_FLASH_VERIFY = -22;

    public static final int E_FLASH_COMMAND = -23;

    public static final int E_FLASH_VPPRANGE = -24;

    public static final int E_FLASH_LOCKED = -25;

    public static final int E_FLASH_ERROR = -26;

    public static final int E_TARGET_TYPE = -27;

    public static final int E_TARGET_MEMORY = -28;

    /**
     * Parser errors run from -30 to -37.
     */
    public static final int E_PARSER_EOF = -30;

    public static final int E_PARSER_KEYWORD = -31;

    public static final int E_PARSER_STRING = -32;

    public static final int E_PARSER_NUMBER = -33;

    public static final int E_PARSER_END_BRACE = -34;

    public static final int E_PARSER_SYNTAX = -35;

    public static final int E_PARSER_MEMMAP = -36;

    public static final int E_PARSER_ALGORITHM = -37;

    public static final int E_BOOTLOADER = -40;

    /**
     * File errors run from -50 to -59; -51 is not defined, so it maps to the unknown text.
     */
    public static final int E_FILE_OPEN = -50;

    public static final int E_FILE_CLOSE = -52;

    public static final int E_FILE_READ = -53;

    public static final int E_FILE_WRITE = -54;

    public static final int E_FILE_FORMAT = -55;

    public static final int E_FILE_EMPTY = -56;

    public static final int E_FILE_BUF_SMALL = -57;

    public static final int E_FILE_INPUT = -58;

    public static final int E_FILE_OUTPUT = -59;

    /**
     * Address and memory specifier errors take -70 to -73, and argument errors take -80 to -82.
     */
    public static final int E_ADDR_RANGE = -70;

    public static final int E_ERASE_SPEC = -71;

    public static final int E_READ_SPEC = -72;

    public static final int E_WRITE_SPEC = -73;

    public static final int E_BADARG = -80;

    public static final int E_ARG_MULTI = -81;

    public static final int E_ARG_TOOMANY = -82;

    public static final int E_MEMORY = -85;

    public static final int E_BUFFER = -86;

    public static final int E_INTERNAL = -99;

    /**
     * FinalAction handles -101 itself; neither -100 nor -101 has a case in getFluidErrorMsg.
     */
    public static final int E_OS = -100;

    int progressValue;

    /**
     * Set by FlashAction's constructor; FinalAction declares and sets its own panel field, which
     * hides this one.
     */
    ShareFlashPanel panel;

    /**
     * Port label, used in log lines and as the key of the pass and fail counts.
     */
    String comport;

    /**
     * Runs before any subclass constructor body. init has an empty body, so the catch that prints
     * a stack trace has nothing to catch.
     */
    public FlashActionInterface() {
        try {
            init();
        } catch (Exception ex) {

            ex.printStackTrace();
        }
    }

    /**
     * A switch over the E_ constants: E_OK gives "Ok", and any value without a case, including
     * every positive one, gives "unknown error code!".
     */
    public static String getFluidErrorMsg(int errorcode) {
        switch (errorcode) {
        case E_OK:
            return "Ok";
        case E_DRIVER_INIT:
            return "Driver failed to initialize";
        case E_DRIVER_WAIT:
            return "Driver recv_wait() failed";
        case E_UART_INIT:
            return "UART failed to initialize";
        case E_UART_PARAM:
            return "UART parameter bad or unsupported";
        case E_UART_DRV_SEND:
            return "UART driver transmit error";
        case E_UART_DRV_RECV:
            return "UART driver receive error";
        case E_RECV_TIMEOUT:
            return "Receive timeout (no target reply)";
        case E_RECV_ANTITIMEOUT:
            return "Receive anti-timeout (target replied!?)";
        case E_SEND_CHECKSUM:
            return "Transmit checksum error";
        case E_RECV_CHECKSUM:
            return "Receive checksum error";
        case E_PROTO_ERROR:
            return "Protocol error (bad char from target)";
        case E_INVALID:
            return "Invalid command parameter";
        case E_FIFO_OVERFLOW:
            return "RX FIFO overflow in target";
        case E_FLASH_UNKNOWN:
            return "Flash device unknown";
        case E_FLASH_TIMEOUT:
            return "Flash operation timeout";
        case E_FLASH_VERIFY:
            return "Flash verify error";
        case E_FLASH_COMMAND:
            return "Flash command sequence error";
        case E_FLASH_VPPRANGE:
            return "Flash Vpp range error";
        case E_FLASH_LOCKED:
            return "Flash block locked error";
        case E_FLASH_ERROR:
            return "Flash error (unknown!?)";
        case E_TARGET_TYPE:
            return "Target type not detected, unspecified or unknown";
        case E_TARGET_MEMORY:
            return "Target out of memory";
        case E_PARSER_EOF:
            return "Unexpected end of file";
        case E_PARSER_KEYWORD:
            return "Syntax error: keyword expected";
        case E_PARSER_STRING:
            return "Syntax error: string expected";
        case E_PARSER_NUMBER:
            return "Syntax error: number expected";
        case E_PARSER_END_BRACE:
            return "Syntax error: missing end brace";
        case E_PARSER_SYNTAX:
            return "Syntax error";
        case E_PARSER_MEMMAP:
            return "Undefined flash memmap";
        case E_PARSER_ALGORITHM:
            return "Undefined flash algorithm";
        case E_BOOTLOADER:
            return "Unsupported bootloader";
        case E_FILE_OPEN:
            return "File open error";
        case E_FILE_CLOSE:
            return "File close error";
        case E_FILE_READ:
            return "File read error";
        case E_FILE_WRITE:
            return "File write error";
        case E_FILE_FORMAT:
            return "File format/syntax error";
        case E_FILE_EMPTY:
            return "File empty or unreadable?";
        case E_FILE_BUF_SMALL:
            return "File buffer too small";
        case E_FILE_INPUT:
            return "No input file name supplied";
        case E_FILE_OUTPUT:
            return "No output file name supplied";
        case E_ADDR_RANGE:
            return "Bad address range";
        case E_ERASE_SPEC:
            return "Bad erase override specifier";
        case E_READ_SPEC:
            return "Bad memory read specifier";
        case E_WRITE_SPEC:
            return "Bad memory write specifier";
        case E_BADARG:
            return "Bad argument or out of range";
        case E_ARG_MULTI:
            return "Multiple ambiguous arguments supplied";
        case E_ARG_TOOMANY:
            return "Too many arguments supplied";
        case E_MEMORY:
            return "Out of memory";
        case E_BUFFER:
            return "Internal (static) buffer too small";
        case E_INTERNAL:
            return "Internal program state error";
        }
        return "unknown error code!";
    }

    /**
     * In FlashAction, data below 0 hands over to FinalAction, data above 0 carries a message in
     * info, and 0 is ignored. The returned object is the handler for the next call, or null when
     * none follows.
     */
    public abstract FlashActionInterface Action(int data, String info, Process prc);

    private void init() throws Exception {

    }

}
