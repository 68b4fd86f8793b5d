#!/bin/sh
# Stand-in for the solver, the contestant's own program, which this project does not hold.
# Sends each line of the command file named as $1 to standard output, waits for the simulator's
# answer on standard input and prints "command -> answer" to standard error. Lines starting
# with "#" are comments and are not sent.
while IFS= read -r command <&3; do
	case "$command" in
	"#"*) continue ;;
	esac
	echo "$command"
	IFS= read -r answer
	echo "$command -> $answer" >&2
done 3< "$1"
