// Stand-in for the xsnow library's IEvent (not served by any registry): marker for events posted on the bus.
package com.vise.xsnow.event;

public interface IEvent {
}
