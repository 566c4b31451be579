/*
 * Pairs each command constant with a wire string held in command. The strings often differ in case
 * from the names, and USER_NEW_UPLOAD holds uploadPic, so compare with getCommand() rather than
 * the enum name.
 */
package pacs.app.hhmedic.com.avchat.trtc.tim

enum class TCommand(command: String) {
    CALL("call"),
    CANCEL("cancel"),
    ACCEPT("ACCEPT"),
    REJECT_wmp("REJECT_wmp"),
    REJECT("REJECT"),
    INTERRUPT("interrupt"),
    BUSY("busy"),
    SWITCH_TO_AUDIO("SWITCH_TO_AUDIO"),
    SWITCH_TO_VIDEO("SWITCH_TO_VIDEO"),
    SWITCH_TO_VIDEO_WMP("SWITCH_TO_VIDEO_SYNC_wmp"),
    SWITCH_TO_AUDIO_WMP("SWITCH_TO_AUDIO_SYNC_wmp"),
    SWITCH_TO_VIDEO_AGORA("SWITCH_TO_VIDEO_SYNC_agora"),
    SWITCH_TO_AUDIO_AGORA("SWITCH_TO_AUDIO_SYNC_agora"),
    USER_NEW_UPLOAD("uploadPic");

    private val command: String

    fun getCommand(): String {
        return command
    }

    init {
        this.command = command
    }
}
