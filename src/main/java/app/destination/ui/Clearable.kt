package app.destination.ui

/**
 * Marks the abstract view models (written in Java) whose screens clear their state with them; each
 * declares its own members.
 */
interface Clearable
