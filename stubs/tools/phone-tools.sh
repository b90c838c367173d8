#!/usr/bin/env bash
# Stand-in for the phone-side command-line tools, which run against a real phone and can't be
# had here. Copied into ./lib under the names the program runs (prj_fluid.exe and fluid.exe:
# flash and read; ObexFileTran.exe: file upload; FFSDirect.exe: write files into an archive),
# it acts by the name it is run under. One phone per COM port is simulated as the folder
# ./tmp/phone_<port>: memory.m0 holds what was flashed, Mystuff/ the files sent to the phone.
# Each output line is written on its own with a short pause; nothing goes to stderr.

# The program splits the command on spaces, as Runtime.exec(String) does, and passes quotes on:
# join quoted pieces again and strip the quotes.
args=()
cur=""
open=0
for a in "$@"; do
    if [ $open = 1 ]; then cur="$cur $a"; else cur="$a"; fi
    quotes=${cur//[^\"]/}
    if [ $((${#quotes} % 2)) = 1 ]; then open=1; continue; fi
    open=0
    args+=("${cur//\"/}")
done
[ $open = 1 ] && args+=("${cur//\"/}")

say() {
    echo "$1"
    sleep 0.1
}

# Progress of one file as bare numbers, each ended by \r.
percent() {
    for n in 25 50 75 100; do
        printf '%s\r' $n
        sleep 0.1
    done
}

# prj_fluid.exe / fluid.exe: -p<port> [-v -oo -C] -f <file> | -f<file> ... [-F <phone path> -F <local file>] ...
# or, reading: -p<port> -v -r <output file>
fluid() {
    local port="" out="" files=() uploads=() i a
    for ((i = 0; i < ${#args[@]}; i++)); do
        a=${args[i]}
        case "$a" in
            -p*) port=${a#-p} ;;
            -r) out=${args[++i]} ;;
            -f) files+=("${args[++i]}") ;;
            -f*) files+=("${a#-f}") ;;
            -F) uploads+=("${args[++i]}") ;;
        esac
    done
    local phone=tmp/phone_$port
    say "Phone tool stand-in on COM$port"
    if [ -z "$out" ]; then
        [ ${#files[@]} = 0 ] && { say "No input file name supplied"; exit 58; }
        for a in "${files[@]}"; do
            [ -f "$a" ] || { say "File open error: $a"; exit 50; }
        done
        for ((i = 1; i < ${#uploads[@]}; i += 2)); do
            [ -f "${uploads[i]}" ] || { say "File open error: ${uploads[i]}"; exit 50; }
        done
    fi
    say "Waiting for the phone: reset mobile now"
    sleep 2 # the user reads the prompt and powers the phone
    say "Phone answered on COM$port"
    mkdir -p "$phone"
    if [ -n "$out" ]; then
        touch "$phone/memory.m0"
        for n in 25 50 75 100; do say "Info:progress:100:$n"; done
        cp "$phone/memory.m0" "$out"
        exit 0
    fi
    local total=$((${#files[@]} + ${#uploads[@]} / 2)) done=0 dest
    : > "$phone/memory.new"
    for ((i = 0; i < ${#files[@]}; i++)); do
        say "Writing ${files[i]##*/}"
        for n in 50 100; do say "Info:progress:100:$n"; done
        cat "${files[i]}" >> "$phone/memory.new"
        say "Info:taskProgress:$total:$((++done))"
    done
    mv "$phone/memory.new" "$phone/memory.m0"
    for ((i = 0; i < ${#uploads[@]}; i += 2)); do
        dest="$phone/${uploads[i]#/}"
        say "Sending ${uploads[i]}"
        mkdir -p "${dest%/*}"
        cp "${uploads[i + 1]}" "$dest"
        say "Info:taskProgress:$total:$((++done))"
    done
    exit 0
}

# ObexFileTran.exe: <port> <phone path> <local file> ...
obex() {
    local phone=tmp/phone_${args[0]}/Mystuff i dest
    for ((i = 1; i < ${#args[@]}; i += 2)); do
        [ -f "${args[i + 1]}" ] || { say "File not found: ${args[i + 1]}"; exit 2; }
        dest="$phone/${args[i]#/}"
        mkdir -p "${dest%/*}"
        cp "${args[i + 1]}" "$dest"
        percent
    done
    exit 0
}

# FFSDirect.exe: <log> <archive> <phone path> <local file> ...
# The archive holds, for each file, a line "<phone path> <size>" and then the file's bytes.
ffs_direct() {
    local log=${args[0]} archive=${args[1]} i
    : > "$archive"
    : > "$log"
    for ((i = 2; i < ${#args[@]}; i += 2)); do
        [ -f "${args[i + 1]}" ] || { say "File not found: ${args[i + 1]}"; exit 2; }
        echo "${args[i]} $(wc -c < "${args[i + 1]}")" >> "$archive"
        cat "${args[i + 1]}" >> "$archive"
        echo "${args[i]} <- ${args[i + 1]}" >> "$log"
        percent
    done
    exit 0
}

case "${0##*/}" in
    ObexFileTran.exe) obex ;;
    FFSDirect.exe) ffs_direct ;;
    *) fluid ;;
esac
