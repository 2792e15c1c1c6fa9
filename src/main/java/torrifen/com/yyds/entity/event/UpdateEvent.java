/*
 * Empty event posted on the default EventBus after every location fix.
 */
package torrifen.com.yyds.entity.event;

public class UpdateEvent {

}
