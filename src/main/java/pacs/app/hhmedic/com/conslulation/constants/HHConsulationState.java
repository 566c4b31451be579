package pacs.app.hhmedic.com.conslulation.constants;

/**
 * States of a consultation order, as the server codes them.
 */
public enum HHConsulationState {
    DRAFT(0),
    WAITING(1),
    ACCEPTED(2),
    REPLIED(3),
    FINISHED(4),
    GIVEUP(5),
    REJECTED(6);

    private final int code;

    HHConsulationState(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public static HHConsulationState of(int code) {
        for (HHConsulationState state : values()) {
            if (state.code == code) return state;
        }
        return WAITING;
    }

    /**
     * Finished, given up and rejected orders take no more actions.
     */
    public boolean isClosed() {
        return this == FINISHED || this == GIVEUP || this == REJECTED;
    }
}
